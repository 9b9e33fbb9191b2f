/*
 * Tests the loop editor by driving its Swing widgets directly, from the CSV file through the
 * program table to the subprogram windows. Each test reads a fixed CSV into the shared list with
 * open(), then clicks buttons or edits table models and checks both the displayed cells and the
 * Program and SubProgram objects. One test starts the whole application and reaches the file
 * chooser through polling helpers, because that dialog blocks the thread that opens it. Every
 * frame is disposed after each test, so a window title lookup never finds a leftover window.
 */
package loop.btv.cz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

// The classes joined as Loop joins them: one program list for CsvHandler and ProgramPanel.
public class LoopTest {
	/**
	 * Alfa has count 0 and Beta has count 2, so both "#" lines are Beta's subprograms. The second
	 * of them has start 1500 and last field 3.
	 */
	private static final String CSV = "0,Alfa,0\r\n"
			+ "1,Beta,2\r\n"
			+ "#,0,1000,2500,5,1,10,0,0\r\n"
			+ "#,1,1500,3000,7,2,20,1,3\r\n";

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/**
	 * JUnit builds a new test instance for each test, so each test starts with an empty list.
	 */
	private ArrayList<Program> programList = new ArrayList<Program>();
	/**
	 * The reader fills the same list that the panel shows, so the panel needs refreshTable() after
	 * each read.
	 */
	private CsvHandler csv = new CsvHandler(programList);
	private ProgramPanel pPanel;
	private JTable table;
	private TableModel model;

	@Before
	public void setUp() {
		pPanel = new ProgramPanel(programList);
		table = find(pPanel, JTable.class, null);
		model = table.getModel();
	}

	@After
	public void closeWindows() {
		// Disposed frames stay in getFrames(), which is why frame() also checks isDisplayable().
		for (Frame f : Frame.getFrames())
			f.dispose();
	}

	@SuppressWarnings("unchecked")
	private static <T extends Component> T find(Container c, Class<T> type, String text) {
		for (Component child : c.getComponents()) {
			// When text is given, the match is cast to AbstractButton, so a label may only be
			// searched among buttons.
			if (type.isInstance(child) && (text == null || text.equals(((AbstractButton) child).getText())))
				return (T) child;
			if (child instanceof Container) {
				T found = find((Container) child, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static void click(Container c, String label) {
		// A missing label makes find return null, so doClick throws and the test fails.
		find(c, AbstractButton.class, label).doClick();
	}

	private void open() throws Exception {
		File file = dir.newFile("in.csv");
		// An empty line is placed before Beta, so the reader must skip blank lines. The first test
		// still expects two rows.
		Files.writeString(file.toPath(), CSV.replace("1,Beta", "\r\n1,Beta"));
		csv.setCsvFile(file);
		csv.readCsv();
		pPanel.refreshTable();
	}

	// Otevri Podprogramy on the selected row; returns the subprogram window
	private JFrame openSubprograms(int row) {
		table.changeSelection(row, 1, false, false);
		click(pPanel, "Otevri Podprogramy");
		return frame("Program: " + programList.get(row).getName());
	}

	private static JFrame frame(String title) {
		for (Frame f : Frame.getFrames())
			if (f.isDisplayable() && f.getTitle().equals(title))
				return (JFrame) f;
		return null;
	}

	private static void waitFor(BooleanSupplier done) throws Exception {
		// Polls at most 200 times at 50 ms, about ten seconds, then fails the assertion if the
		// condition still does not hold.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
			Thread.sleep(50);
		assertTrue(done.getAsBoolean());
	}

	// clicks an item of the menu "CSV soubor" in the main window
	private static void menu(JFrame main, String label) {
		for (Component item : main.getJMenuBar().getMenu(0).getMenuComponents())
			if (item instanceof JMenuItem && ((JMenuItem) item).getText().equals(label))
				SwingUtilities.invokeLater(((JMenuItem) item)::doClick);
	}

	// waits for the file dialog and picks the file, or Cancel when it is null
	private static void choose(File file) throws Exception {
		// The one-element array lets the lambda store the chooser it found.
		JFileChooser[] fc = new JFileChooser[1];
		waitFor(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					fc[0] = find((JDialog) w, JFileChooser.class, null);
			return fc[0] != null;
		});
		// The choice is made on the event thread, which closes the modal dialog and lets the menu
		// action finish.
		SwingUtilities.invokeAndWait(() -> {
			if (file == null) {
				fc[0].cancelSelection();
			} else {
				fc[0].setSelectedFile(file);
				fc[0].approveSelection();
			}
		});
	}

	@Test
	public void openShowsProgramsWithSubprogramsUnderTheirProgram() throws Exception {
		open();
		assertEquals(2, model.getRowCount());
		assertEquals("Alfa", model.getValueAt(0, 1));
		assertEquals(0, model.getValueAt(0, 2));
		assertEquals("Beta", model.getValueAt(1, 1));
		assertEquals(2, model.getValueAt(1, 2));
		SubProgram second = programList.get(1).getSub().get(1);
		assertEquals(1500, second.getFreqStart());
		assertEquals(3, second.getReserved());
	}

	@Test
	public void saveAsWritesTheSameLinesToACsvFile() throws Exception {
		open();
		csv.setCsvFile(new File(dir.getRoot(), "out"));
		csv.addExtension();
		csv.writeCsv();
		// The written file matches CSV exactly, so the blank line added by open() is not written
		// back.
		assertEquals(CSV, Files.readString(dir.getRoot().toPath().resolve("out.csv")));

		// A second call sees the .csv ending and does not add another one.
		csv.addExtension();
		assertEquals("out.csv", csv.getCsvFile().getName());

		// A name that contains a comma must read back whole. Beta's count of 2 shows that the
		// fields after it did not shift.
		model.setValueAt("Al,fa", 0, 1);
		csv.writeCsv();
		csv.readCsv();
		assertEquals("Al,fa", programList.get(0).getName());
		assertEquals(2, programList.get(1).getCntSub());
	}

	@Test
	public void newEmptiesTheTable() throws Exception {
		open();
		programList.clear();
		pPanel.refreshTable();
		assertEquals(0, model.getRowCount());
	}

	@Test
	public void saveAsksForAFileBeforeAnyIsOpenAndAfterNew() throws Exception {
		File in = dir.newFile("in.csv");
		Files.writeString(in.toPath(), CSV);
		Loop.main(null);
		waitFor(() -> frame("Looper v0.2.1") != null);
		JFrame main = frame("Looper v0.2.1");
		menu(main, "Uloz");
		// Save with no file open shows the chooser, and Cancel here must leave the application
		// waiting for the next menu action.
		choose(null);

		menu(main, "Otevri");
		choose(in);
		JTable mainTable = find(main.getContentPane(), JTable.class, null);
		waitFor(() -> mainTable.getRowCount() == 2);
		menu(main, "Novy");
		menu(main, "Uloz");
		choose(new File(dir.getRoot(), "new"));
		waitFor(() -> new File(dir.getRoot(), "new.csv").exists());
		// The input file is unchanged, which shows that Save after New asked for a new file and
		// did not overwrite the one opened before.
		assertEquals(CSV, Files.readString(in.toPath()));
	}

	@Test
	public void programTableAddsRenamesAndDeletesRows() throws Exception {
		open();
		click(pPanel, "Pridej radek");
		assertEquals(3, model.getRowCount());
		assertEquals(2, model.getValueAt(2, 0));

		model.setValueAt("Gama", 2, 1);
		assertEquals("Gama", programList.get(2).getName());

		table.changeSelection(0, 1, false, false);
		click(pPanel, "Smaz radek");
		assertEquals("Beta", programList.get(0).getName());
		// After Alfa is deleted the rows are renumbered, so Gama moves from number 2 to number 1.
		assertEquals(1, model.getValueAt(1, 0));

		table.clearSelection();
		click(pPanel, "Smaz radek");
		assertEquals(2, programList.size());
	}

	@Test
	public void deletedProgramRowDoesNotStaySelected() throws Exception {
		open();
		table.changeSelection(1, 1, false, false);
		click(pPanel, "Smaz radek");
		// The first delete also clears the selection, so the second delete and the open click find
		// no selected row. No subprogram window opens.
		click(pPanel, "Smaz radek");
		click(pPanel, "Otevri Podprogramy");
		assertEquals(1, programList.size());
		for (Frame f : Frame.getFrames())
			assertFalse(f.isDisplayable());
	}

	@Test
	public void subprogramWindowCountShowsInProgramTableWhenClosed() throws Exception {
		open();
		JFrame frame = openSubprograms(0);
		click(frame, "Pridej radek");
		click(frame, "Konec");
		// The empty task runs only after the events already queued by Konec, so the window is
		// closed and the count updated before the checks.
		SwingUtilities.invokeAndWait(() -> {});
		assertFalse(frame.isDisplayable());
		assertEquals(1, model.getValueAt(0, 2));
	}

	@Test
	public void subprogramTableAddsEditsDuplicatesAndDeletesRows() throws Exception {
		open();
		JFrame frame = openSubprograms(0);
		JTable subTable = find(frame, JTable.class, null);
		TableModel sub = subTable.getModel();
		ArrayList<SubProgram> subs = programList.get(0).getSub();

		click(frame, "Pridej radek");
		assertEquals(1, sub.getRowCount());
		assertNull(sub.getValueAt(0, 1));

		// "1.5" in column 1 is stored as 1500, a factor of 1000. The cell shows it again as the
		// string "1.5".
		sub.setValueAt("1.5", 0, 1);
		sub.setValueAt("12", 0, 3);
		assertEquals(1500, subs.get(0).getFreqStart());
		assertEquals(12, subs.get(0).getTime());
		// A non-number is rejected and the old time 12 is kept.
		sub.setValueAt("x", 0, 3);
		assertEquals(12, subs.get(0).getTime());
		assertEquals("12", sub.getValueAt(0, 3));

		subTable.changeSelection(0, 1, false, false);
		click(frame, "Duplikuj radek");
		// The copy gets the next number, 1, and the same start frequency.
		assertEquals(1, subs.get(1).getNumber());
		assertEquals(1500, subs.get(1).getFreqStart());
		assertEquals("1.5", sub.getValueAt(1, 1));

		subTable.changeSelection(0, 1, false, false);
		click(frame, "Smaz radek");
		assertEquals(1, subs.size());
		assertEquals("0", sub.getValueAt(0, 0));
	}

	@Test
	public void deletedSubprogramRowDoesNotStaySelected() throws Exception {
		open();
		JFrame frame = openSubprograms(1);
		find(frame, JTable.class, null).changeSelection(1, 1, false, false);
		click(frame, "Smaz radek");
		click(frame, "Smaz radek");
		// After two deletes nothing is selected, so the duplicate click adds no row.
		click(frame, "Duplikuj radek");
		assertEquals(1, programList.get(1).getSub().size());
	}
}
