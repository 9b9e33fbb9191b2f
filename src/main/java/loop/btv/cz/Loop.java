/*
 * Builds the main window from a menu for new, open, save, save-as and exit, and a panel with the
 * program table. The CSV handler and the panel share one program list, so a loaded file fills the
 * list the table shows. Each menu action that changes the list calls refreshTable afterwards to
 * rebuild the table's view of it.
 */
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
	/**
	 * Declared before csv and pPanel because static fields initialize in textual order and both
	 * constructors receive this list.
	 */
	private static ArrayList<Program> programList = new ArrayList<Program>();
	private static CsvHandler csv = new CsvHandler(programList);
	private static ProgramPanel pPanel = new ProgramPanel(programList);

	/**
	 * Launch the application.
	 */
	public static void main(String[] args) {
		// Swing components are built on the event dispatch thread.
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
	    JMenu csvMenu = new JMenu("CSV soubor");
	    menuBar.add(csvMenu);
	    // The menu title is bold at 1.2 times the bar's font size, so 12 pt becomes 14.4 pt.
	    csvMenu.setFont(currentFont.deriveFont(Font.BOLD, currentFont.getSize() * 1.2F));

		JMenuItem itemNew = new JMenuItem("Novy");
	    itemNew.setMnemonic(KeyEvent.VK_N);
	    itemNew.setToolTipText("Novy CSV soubor");
	    itemNew.addActionListener(new ActionListener() {
	    	   // Clears the shared list in place, since the panel holds a reference to it, then
	    	   // swaps in a handler that has no file.
	    	   public void actionPerformed(ActionEvent arg0) {
	    		   // Empty table
	    		   programList.clear();
	    		   csv = new CsvHandler(programList); // no file until saved
	    		   pPanel.refreshTable();
	    	   }
	    });
	    csvMenu.add(itemNew);

	    JMenuItem itemOpen = new JMenuItem("Otevri");
	    itemOpen.setMnemonic(KeyEvent.VK_O);
	    itemOpen.setToolTipText("Otevri CSV soubor");
	    itemOpen.addActionListener(new ActionListener() {
	    	   public void actionPerformed(ActionEvent arg0) {
	    	      JFileChooser fc = new JFileChooser();
	    	      FileNameExtensionFilter filter = new FileNameExtensionFilter(
	    	              "Comma-separated values file (.csv)", "csv");
	    	      fc.setFileFilter(filter);
	    	      int returnVal = fc.showOpenDialog(null);
	    	      fc.setCurrentDirectory(new File("."));
	    	      if (returnVal == JFileChooser.APPROVE_OPTION) {
	    	         File csvFile = fc.getSelectedFile();
	    	         // The file is set before readCsv, which reads from it; refreshTable then
	    	         // renumbers the loaded programs and rebuilds the table.
	    	         csv.setCsvFile(csvFile);
	 	    	     csv.readCsv();
	 	    	     pPanel.refreshTable();
	    	      }
	    	   }
	    });
	    csvMenu.add(itemOpen);
	    
	    // Created before the Save item so that Save's listener can capture it and run the Save As
	    // listener through doClick.
	    JMenuItem itemSaveAs = new JMenuItem("Uloz jako...");
	    JMenuItem itemSave = new JMenuItem("Uloz");
	    itemSave.setMnemonic(KeyEvent.VK_U);
	    itemSave.setToolTipText("Uloz zmeny do puvodniho CSV souboru");
	    itemSave.addActionListener((event) -> {
	    	   if (csv.getCsvFile() == null) itemSaveAs.doClick(); // no file yet: Uloz jako...
	    	   else csv.writeCsv();	
	    });
	    csvMenu.add(itemSave);

	    itemSaveAs.setMnemonic(KeyEvent.VK_J);
	    itemSaveAs.setToolTipText("Uloz novy CSV soubor");
	    itemSaveAs.addActionListener(new ActionListener() {
	    	   public void actionPerformed(ActionEvent arg0) {
	    	      JFileChooser fc = new JFileChooser();
	    	      FileNameExtensionFilter filter = new FileNameExtensionFilter(
	    	              "Comma-separated values file (.csv)", "csv");
	    	      fc.setFileFilter(filter);
	    	      int returnVal = fc.showSaveDialog(null);
	    	      fc.setCurrentDirectory(new File("."));
	    	      if (returnVal == JFileChooser.APPROVE_OPTION) {
	    	         File csvFile = fc.getSelectedFile();
	    	         // Order matters: addExtension works on the file just set and writeCsv writes
	    	         // to the result, so choosing "data" saves to "data.csv".
	    	         csv.setCsvFile(csvFile);
	 	    	     csv.addExtension();
	 	    	     csv.writeCsv();	 
	    	      }
	    	   }
	    });
	    csvMenu.add(itemSaveAs);
	    csvMenu.addSeparator();

	    JMenuItem itemExit = new JMenuItem("Konec");
	    itemExit.setMnemonic(KeyEvent.VK_K);
	    itemExit.setToolTipText("Konec programu");
	    itemExit.addActionListener((event) -> {
			// Ends the JVM at once; changes not written to a CSV file are not kept.
			System.exit(0);	
	    });

	    csvMenu.add(itemExit);	
	    
		return menuBar;		
	}
}
