package loop.btv.cz;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Loop {
	private static ArrayList<Program> programList = new ArrayList<Program>();
	private static CsvHandler csv = new CsvHandler(programList);
	private static ProgramPanel pPanel = new ProgramPanel(programList);

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				CreateAndShowGUI();
			}
		});
	}

	private static void CreateAndShowGUI() {
		JMenuBar menuBar = createMenu();
		final JFrame frame = new JFrame("Looper v0.2.1");
		frame.setDefaultCloseOperation(
				JFrame.EXIT_ON_CLOSE);
	    frame.setJMenuBar(menuBar);
	    frame.setContentPane(pPanel);
	    frame.pack();
	    frame.setVisible(true);
	}

	private static JMenuBar createMenu() {
		JMenuBar menuBar = new JMenuBar();
	    menuBar.setBorderPainted(true);
	    
		Font currentFont = menuBar.getFont();
	    
		// CSV soubor menu 
	    JMenu csvFile = new JMenu("CSV soubor");
	    menuBar.add(csvFile);
	    csvFile.setFont(currentFont.deriveFont(Font.BOLD, currentFont.getSize() * 1.2F));

		JMenuItem item1 = new JMenuItem("Novy");
	    item1.setMnemonic(KeyEvent.VK_N);
	    item1.setToolTipText("Novy CSV soubor");
	    item1.addActionListener(new ActionListener() {
	    	   public void actionPerformed(ActionEvent arg0) {
	    		   // Empty table
	    		   programList.clear();
	    		   csv = new CsvHandler(programList); // no file until saved
	    		   pPanel.refreshTable();
	    	   }
	    });
	    csvFile.add(item1);

	    JMenuItem item2 = new JMenuItem("Otevri");
	    item2.setMnemonic(KeyEvent.VK_O);
	    item2.setToolTipText("Otevri CSV soubor");
	    item2.addActionListener(new ActionListener() {
	    	   public void actionPerformed(ActionEvent arg0) {
	    	      JFileChooser fc = new JFileChooser();
	    	      FileNameExtensionFilter filter = new FileNameExtensionFilter(
	    	              "Comma-separated values file (.csv)", "csv");
	    	      fc.setFileFilter(filter);
	    	      int returnVal = fc.showOpenDialog(null);
	    	      fc.setCurrentDirectory(new File("."));
	    	      if (returnVal == JFileChooser.APPROVE_OPTION) {
	    	         File csvFile = fc.getSelectedFile();
	    	         csv.setCsvFile(csvFile);
	 	    	     csv.readCsv();
	 	    	     pPanel.refreshTable();
	    	      }
	    	   }
	    });
	    csvFile.add(item2);
	    
	    JMenuItem item41 = new JMenuItem("Uloz jako...");
	    JMenuItem item31 = new JMenuItem("Uloz");
	    item31.setMnemonic(KeyEvent.VK_U);
	    item31.setToolTipText("Uloz zmeny do puvodniho CSV souboru");
	    item31.addActionListener((event) -> {
	    	   if (csv.getCsvFile() == null) item41.doClick(); // no file yet: Uloz jako...
	    	   else csv.writeCsv();	
	    });
	    csvFile.add(item31);

	    item41.setMnemonic(KeyEvent.VK_J);
	    item41.setToolTipText("Uloz novy CSV soubor");
	    item41.addActionListener(new ActionListener() {
	    	   public void actionPerformed(ActionEvent arg0) {
	    	      JFileChooser fc = new JFileChooser();
	    	      FileNameExtensionFilter filter = new FileNameExtensionFilter(
	    	              "Comma-separated values file (.csv)", "csv");
	    	      fc.setFileFilter(filter);
	    	      int returnVal = fc.showSaveDialog(null);
	    	      fc.setCurrentDirectory(new File("."));
	    	      if (returnVal == JFileChooser.APPROVE_OPTION) {
	    	         File csvFile = fc.getSelectedFile();
	    	         csv.setCsvFile(csvFile);
	 	    	     csv.addExtension();
	 	    	     csv.writeCsv();	 
	    	      }
	    	   }
	    });
	    csvFile.add(item41);
	    csvFile.addSeparator();

	    JMenuItem item9 = new JMenuItem("Konec");
	    item9.setMnemonic(KeyEvent.VK_K);
	    item9.setToolTipText("Konec programu");
	    item9.addActionListener((event) -> {
			System.exit(0);	
	    });

	    csvFile.add(item9);	
	    
		return menuBar;		
	}
}
