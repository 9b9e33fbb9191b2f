/*
 * Shows the subprograms of a Program in an editable Swing table and lets the user add, duplicate
 * or delete rows or close the enclosing window. The panel keeps the list returned by p.getSub()
 * and changes it in place. The table model reads from a cached Object[][] snapshot of that list.
 * Cell edits go straight into the SubProgram objects and are then copied into the snapshot. Each
 * add or delete ends in refreshTable, which renumbers the subprograms through the program,
 * rebuilds the snapshot and tells the table to redraw.
 */
package loop.btv.cz;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class SubProgramPanel  extends JPanel {

	private static final long serialVersionUID = 2320694761950077770L;
	
		private Program p;

	    private ArrayList<SubProgram>  subProgramList;
	    /**
	     * Snapshot the model reads from, one row per subprogram in list order; it has to be
	     * rebuilt after any change to the list, or getRowCount and the list disagree.
	     */
	    private Object[][] data;

	    private String[] columnNames = {"Cislo podprog.","Start Frekv. (kHz)","Stop Frekv. (kHz)","Cas (min)","Waveform","Amplituda","Offset"};

	    private JPanel buttonPanel = new JPanel();
	    private JPanel tablePanel = new JPanel();

	    private JButton btnAdd = new JButton("Pridej radek");
	    private JButton btnDup = new JButton("Duplikuj radek");
	    private JButton btnDel = new JButton("Smaz radek");
	    private JButton btnEnd = new JButton("Konec");
	    
	    /**
	     * Replaced in the constructor by a table bound to model, so this first instance is never
	     * shown.
	     */
	    private JTable table = new JTable();
	    private subProgramTableModel model = new subProgramTableModel();

		//creates subprogram table panel
		public SubProgramPanel(Program p) {
			
			//connect subprogram list with corresponding program
			this.p = p;			
			this.subProgramList = p.getSub() ;

			//prepare table for subprograms
			table = new JTable(model);
			// The model reads data for its row count and cells, so it has to be filled before the
			// table is shown.
			data = fillTableData();

			table.setPreferredScrollableViewportSize(new Dimension(800, 500));
			table.setFillsViewportHeight(true);
	    
			// rescale font in table
		    Font currentFont = table.getFont();
		    // Scales both fonts by 10%, so a 12 pt font becomes 13.2 pt; the header also turns
		    // bold.
		    table.setFont(currentFont.deriveFont(currentFont.getSize() * 1.1F));
		    table.getTableHeader().setFont(currentFont.deriveFont(Font.BOLD, currentFont.getSize() * 1.1F));
		    
			//create panels 
	    	tablePanel.setLayout(new BorderLayout());
	    	tablePanel.add(buttonPanel, BorderLayout.SOUTH);
	        tablePanel.add(new JScrollPane(table),BorderLayout.CENTER);
	        
	        // Zero rows lets GridLayout work out the row count from four columns, so the four
	        // buttons sit on one row with 20 px between them.
	        buttonPanel.setLayout(new GridLayout(0, 4, 20, 0));
	        buttonPanel.add(btnAdd);
	        buttonPanel.add(btnDup);
	        buttonPanel.add(btnDel);
	        buttonPanel.add(btnEnd);
	        
	        buttonPanel.setBorder(
	          BorderFactory.createCompoundBorder(
	            BorderFactory.createEtchedBorder(),
	            BorderFactory.createEmptyBorder(10, 10, 10, 10) ) );

	        // Each button gets its own listener instance; the listener tells the buttons apart by
	        // the event source.
	        btnAdd.addActionListener(new ProgramActionListener());
	        btnDup.addActionListener(new ProgramActionListener());
	        btnDel.addActionListener(new ProgramActionListener());
	        btnEnd.addActionListener(new ProgramActionListener());

	        
	        // Runs after the table has data, because widths come from the rendered cells; with no
	        // rows every column stays at 10 px.
	        resizeColumnWidth(table);
		    add(tablePanel);
	    }

		
		//this will create an array of data for JTable from Subprogram list
		private Object[][] fillTableData() {
		    
		    Object[][] data = new Object[subProgramList.size()][columnNames.length];
		    
		    int i = 0;
		    for (SubProgram s : subProgramList){
		    	data[i][0] = Integer.toString(s.getNumber());
		    	data[i][1] = s.getFreqStartTab();
		    	data[i][2] = s.getFreqStopTab();
		    	data[i][3] = s.getTimeTab();
		    	data[i][4] = s.getWaveformTab();
		    	data[i][5] = s.getAmplitudeTab();
		    	data[i][6] = s.getOffsetTab();
		    	i++;
		    }
		    
		    return data;
		}

		public void refreshTable(){
			// Renumbering comes first so the rebuilt snapshot shows the new numbers in column 0.
			p.reindexSub(); //reindex table numbers
			data = fillTableData();
			model.fireTableDataChanged();
			table.setFillsViewportHeight(true);
		}
		
		public class subProgramTableModel extends AbstractTableModel  {
			

			private static final long serialVersionUID = 1741528045837128724L;

			public int getColumnCount() {
	        	return columnNames.length;
	        }

	        public int getRowCount() {
	            return data.length;  
	        }

	        public String getColumnName(int col) {
	            return columnNames[col];
	        }

	        public Object getValueAt(int row, int col) {
	            return data[row][col];
	        }

	        /**
	         * The number column is read-only because reindexSub assigns those numbers.
	         */
	        public boolean isCellEditable(int row, int col){
	        	if (col==0) {	
	        		return false;
	        	} else return true;
	        }

	        /**
	         * Writes the edit into the SubProgram first. If its setter throws
	         * NumberFormatException, the method returns before the snapshot changes, and the cell
	         * shows the old value again.
	         */
	        public void setValueAt(Object value, int row, int col) {
	        	try {
		        	switch (col) {
		        	case 1:
			        	subProgramList.get(row).setFreqStartTab(value);	
		        		break;
		        	case 2:
			        	subProgramList.get(row).setFreqStopTab(value);	
		        		break;
		        	case 3:
			        	subProgramList.get(row).setTimeTab(value);	
		        		break;
		        	case 4:
			        	subProgramList.get(row).setWaveformTab(value);	
		        		break;
		        	case 5:
			        	subProgramList.get(row).setAmplitudeTab(value);	
		        		break;
		        	case 6:
			        	subProgramList.get(row).setOffsetTab(value);	
		        		break;
		        	default:
		        		break;
		        	}	
	        	} catch (NumberFormatException e) {
	        		return; //not a number: the table keeps the stored value
	        	}
	        	// The snapshot keeps the value as typed until the next refreshTable rebuilds it
	        	// from the getters.
	        	data[row][col] = value; //refresh data in table
	        	
	            fireTableCellUpdated(row, col);
	        }
	        
	        /**
	         * The new number is the last row's number plus one, so a list ending at 4 gets 5 and
	         * an empty list gets 0. Duplicating with no row selected adds nothing. The new row is
	         * appended and then selected.
	         */
	        public void insertRow(boolean duplicate) {
	        	SubProgram sub;
	        	
	        	int number = 0;
	        	if (subProgramList.size() > 0) {  //pokud jsou nejake radky, tak následuje cislo posledniho
	        		number = (subProgramList.get(subProgramList.size()-1).getNumber()) + 1;
	        	}
	        	if (duplicate) { //vkladej kopie
	        		int selected = table.getSelectedRow();
	        		if (selected == -1) return; //nothing selected to copy
	        		sub = new SubProgram (number, subProgramList.get(selected));	
	        	} else { //vkladej prazdne radky
	        		sub = new SubProgram (number, 0L,0L,0,0,0,0,0);	
	        	}
	        	subProgramList.add(sub);
	        	System.out.println(sub.toString());
	        	refreshTable();
		    	// Selects the new last row in column 2 and scrolls it into view.
		    	table.changeSelection(this.getRowCount()-1,2, false, false);
	        }
	        
		    /**
		     * The index must be a valid list position; the delete button handler checks this
		     * before calling.
		     */
		    public void deleteRow(int index) { 
		        subProgramList.remove(index); 
		        refreshTable();
		    }
	        
	    }
	
	public class ProgramActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e) {
			if (e.getSource()==btnAdd){
				model.insertRow(false);
				
			}
			if (e.getSource()==btnDup){
				model.insertRow(true);
				
			} else if (e.getSource()==btnDel) {
		    	int row = table.getSelectedRow();
		    	// Stops when no row is selected or the row is past the program's subprogram count.
		    	if (row==-1 || p.getCntSub()-1 < row) return;
		        model.deleteRow(row);
				
			} else if (e.getSource()==btnEnd){
				  // Closes the whole window, so the panel is meant to sit inside a JFrame.
				  JFrame f = (JFrame) SwingUtilities.getAncestorOfClass(JFrame.class, table);
				  f.dispose();
			} 
		}	
		
	}
				
		//change column width
	    private void resizeColumnWidth(JTable table) {
	    	
	    	final TableColumnModel columnModel = table.getColumnModel();
	    	
	    	// Each column takes the widest preferred width of its rendered cells, at least 10 and
	    	// at most 400 px. For cells of 80 and 120 px the column gets 120; a 450 px cell gives
	    	// 400. Header widths are not measured.
	    	for (int column = 0; column < table.getColumnCount(); column++) {
	    		int width=10;
	    		for (int row = 0; row < table.getRowCount(); row++) {
	    			TableCellRenderer renderer = table.getCellRenderer(row, column);
	    			Component comp = table.prepareRenderer(renderer, row, column);
	    			width = Math.max (comp.getPreferredSize().width, width);
	    		}
	    		
	    		if (width>400) width = 400;
	    		columnModel.getColumn(column).setPreferredWidth(width);

	    	}
	    }
	    
	}
