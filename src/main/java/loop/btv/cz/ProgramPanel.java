/*
 * Shows the program list in an editable table, with buttons that add a row, delete the selected
 * row and open a subprogram window for it. The table model reads from a snapshot array, not from
 * the list, so every change to the list goes through refreshTable, which renumbers programs by
 * position, rebuilds the snapshot and notifies the table. Table rows and list indexes are treated
 * as equal throughout.
 */
package loop.btv.cz;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

public class ProgramPanel extends JPanel {
	private static final long serialVersionUID = 1711180383220773588L;

	private JPanel buttonPanel = new JPanel();
	private JPanel tablePanel = new JPanel();
	private JButton btnAdd = new JButton("Pridej radek");
	private JButton btnDel = new JButton("Smaz radek");
	private JButton btnSub = new JButton("Otevri Podprogramy");
	private JTable table;
	private ProgramTableModel model = new ProgramTableModel();

	private ArrayList<Program> programList;
	/**
	 * Row-by-column snapshot of programList; it stays stale until refreshTable rebuilds it.
	 */
	private Object[][] data;
	private String[] columnNames = {
			"Cislo programu",
			"Jmeno programu",
			"Pocet podprogramu"
	};

	public ProgramPanel(ArrayList<Program> programList) {
		this.programList = programList;
		this.table = new JTable(model);
		// The snapshot has to exist before the table is shown, since the model's row count is its
		// length.
		this.data = fillTableData();

		// enlarge table and header fonts
		Font currentFont = table.getFont();
		table.setFont(currentFont.deriveFont(currentFont.getSize() * 1.1F));
		table.getTableHeader().setFont(currentFont.deriveFont(Font.BOLD, currentFont.getSize() * 1.1F));

		// Create table panel with control buttons
		tablePanel.setLayout(new BorderLayout());
		tablePanel.add(buttonPanel, BorderLayout.SOUTH);
		tablePanel.add(new JScrollPane(table), BorderLayout.CENTER);
		// Zero rows means as many rows as needed, so the three buttons sit in one row with
		// 20-pixel gaps.
		buttonPanel.setLayout(new GridLayout(0, 3, 20, 0));
		buttonPanel.add(btnAdd);
		buttonPanel.add(btnDel);
		buttonPanel.add(btnSub);
		buttonPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createEtchedBorder(), 
				BorderFactory.createEmptyBorder(10, 10, 10, 10)));

		table.setFillsViewportHeight(true);
		table.setPreferredScrollableViewportSize(new Dimension(600, 550));
		// Widths are measured from the rows present now; later refreshes do not recompute them.
		resizeColumnWidth(table);

		// Add the table to main panel
		add(tablePanel);

		// Add the button listeners
		btnAdd.addActionListener(new ProgramActionListener());
		btnDel.addActionListener(new ProgramActionListener());
		btnSub.addActionListener(new ProgramActionListener());
	}

	private Object[][] fillTableData() {
		// Column 2 holds the number of subprograms actually present, not the count read from a
		// file.
		Object[][] data = new Object[programList.size()][columnNames.length];
		int i = 0;

		for(Program p : programList) {
			data[i][0] = p.getNumber();
			data[i][1] = p.getName();
			data[i][2] = p.getCntSub();
			i++;
		}

		return data;
	}

	public void refreshTable() {
		// Numbers follow list position, so after deleting row 1 of programs 0, 1 and 2, the former
		// program 2 becomes 1.
		int i = 0;
		for(Program p : programList) {
			p.setNumber(i++);
		}
		this.data = fillTableData();
		model.fireTableDataChanged();
		this.table.setFillsViewportHeight(true);
	}

	private void resizeColumnWidth(JTable table) {
		final TableColumnModel columnModel = table.getColumnModel();
		// Each column gets its widest rendered cell, at least 10 and at most 300 pixels; a widest
		// cell of 420 pixels gives 300.
		for (int column = 0; column < table.getColumnCount(); column++) {
			int width = 10; // Min width
			for (int row = 0; row < table.getRowCount(); row++) {
				TableCellRenderer renderer = table.getCellRenderer(row, column);
				Component comp = table.prepareRenderer(renderer, row, column);
				width = Math.max(comp.getPreferredSize().width, width);
			}
			if(width > 300)
				width = 300;
			columnModel.getColumn(column).setPreferredWidth(width);
		}
	}

	private void createSubprogramScreen(int index) {
		Program p = programList.get(index);
		if(p == null)
			return;

		JFrame frame = new JFrame("Program: " + p.getName());
		frame.setDefaultCloseOperation(
				JFrame.DISPOSE_ON_CLOSE);
		SubProgramPanel sPanel = new SubProgramPanel(p);
		frame.setContentPane(sPanel);
		frame.pack();
		frame.setVisible(true);
		// With DISPOSE_ON_CLOSE, closing the window fires windowClosed, which copies the program's
		// new subprogram count into column 2 of the captured row.
		frame.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent windowEvent){
				// refresh number of subprograms in the main table
				model.setValueAt(p.getCntSub(), index, 2);
				// update panel
				model.fireTableCellUpdated(index, 2);
			}
		});		
	}

	/**
	 * One class serves all three buttons and tells them apart by event source; getSelectedRow
	 * returns -1 when no row is selected, and the action then does nothing.
	 */
	public class ProgramActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			if(e.getSource() == btnAdd) {
				// add new row into the program table
				model.insertRow();
			} 
			if(e.getSource() == btnDel) {
				// acquire selected row and test it
				int row = table.getSelectedRow();
				if(row == -1)
					return;
				// delete the row and refresh table
				model.deleteRow(row);
			}
			if(e.getSource() == btnSub) {
				// acquire selected row and test it
				int row = table.getSelectedRow();
				if(row == -1)
					return;
				createSubprogramScreen(row);
			}
		}
	}

	public class ProgramTableModel extends AbstractTableModel {
		private static final long serialVersionUID = 4207348328136631780L;

		public int getColumnCount() {
			return columnNames.length;
		}

		public int getRowCount() {
			return data.length;
		}

		@Override
		public String getColumnName(int col) {
			return columnNames[col];
		}

		@Override
		public Object getValueAt(int row, int col) {
			return data[row][col];
		}

		@Override
		public boolean isCellEditable(int row, int col) {
			switch(col) {
			case 0:
				return false;
			case 1:
				return true;
			case 3:
				return false;
			default:
				return false;
			}
		}

		@Override
		public void setValueAt(Object value, int row, int col) {
			data[row][col] = value;

			// save value into program list
			switch(col) {
			case 0:
				break;
			case 1:
				programList.get(row).setName((String) value);
				break;
			case 2:
				break;
			default:
				break;
			}
			fireTableCellUpdated(row, col);
		}

		public void insertRow() {
			int pNumber = 0;
			if(programList.size() > 0) {
				// The new number is the last program's number plus one, which matches its position
				// after refreshTable renumbers; with three programs it gets 3.
				pNumber = programList.get(programList.size()-1).getNumber() + 1;
			}
			
			Program prog = new Program(pNumber, "", 0);
			programList.add(prog);
			refreshTable();
			// Selects the new last row, which also scrolls it into view.
			table.changeSelection(getRowCount()-1, 2, false, false);
		}

		public void deleteRow(int index) {
			programList.remove(index);
			refreshTable();
		}
	}
}
