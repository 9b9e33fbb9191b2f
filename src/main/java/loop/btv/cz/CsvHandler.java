/*
 * Reads and writes the shared program list as CSV text: each program is a row "number,name,count",
 * followed by one row per subprogram that starts with the # mark and carries eight numeric fields.
 * The list is the one given to the constructor, so readCsv refills it in place for every holder of
 * it. setCsvFile must run before readCsv or writeCsv.
 */
package loop.btv.cz;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class CsvHandler {
	final String csvSplitBy = ",";
	final String subMark = "#";

	private File csvFile;
	private String line;
	/**
	 * Program that the # rows being read are attached to; each program row in readCsv replaces it.
	 */
	private Program currentProgram;
	private ArrayList<Program> programList;

	// constructor
	public CsvHandler(ArrayList<Program> programList) {
		this.programList = programList;
	}

	// getters & setters
	public File getCsvFile() {
		return csvFile;
	}

	public void setCsvFile(File csvFile) {
		// Only a message is printed for a missing file, because Save As passes files that do not
		// exist yet; the path is stored either way.
		if(!csvFile.exists()) {
			System.out.println("File doesn't exist");
		}
		this.csvFile = csvFile;
	}

	public void addExtension() {
		String filePath = csvFile.getAbsolutePath();
		// For example "backup" becomes "backup.csv", while "backup.csv" is left as it is.
		if(!filePath.endsWith(".csv")) {
			csvFile = new File(filePath+".csv");  
		}
	}
	
	public void readCsv() {

		try (BufferedReader br = new BufferedReader(new FileReader(csvFile))) {
			// Emptied in place rather than replaced, so holders of this same list see the file's
			// contents.
			programList.clear();
			while ((line = br.readLine()) != null) {
				// skip empty lines
				if(line.isEmpty())
					continue;
				// We use comma as separator and store data into the program list
				String[] token = line.split(csvSplitBy);
				// Example: "4,Warm, up,2" splits into four tokens, giving number 4, name "Warm,
				// up" and expected count 2; a row "#,..." becomes a subprogram of the program row
				// read last.
				if(token[0].equals(subMark)) {
					SubProgram sub = new SubProgram(
							Integer.parseInt(token[1]),
							Long.parseLong(token[2]),
							Long.parseLong(token[3]),
							Integer.parseInt(token[4]),
							Integer.parseInt(token[5]),
							Integer.parseInt(token[6]),
							Integer.parseInt(token[7]),
							Integer.parseInt(token[8])
							);
					this.currentProgram.getSub().add(sub);
				} else {
					// the name stands between the number and the count, and may hold commas itself
					Program prog = new Program(Integer.parseInt(token[0]),
							String.join(csvSplitBy, Arrays.copyOfRange(token, 1, token.length - 1)),
							Integer.parseInt(token[token.length - 1]));
					programList.add(prog);
					this.currentProgram = prog;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void writeCsv() {
		try (FileWriter fileWriter = new FileWriter(csvFile)) {
			for(Program p: programList) {
				// write program head into file
				ArrayList<String> programRow = new ArrayList<String>(); 
				programRow.add(Integer.toString(p.getNumber()));
				programRow.add(p.getName());
				// The count written is the number of subprograms actually held, so once the file
				// is read back it equals the expected count.
				programRow.add(Integer.toString(p.getCntSub()));
				String message = String.join(csvSplitBy, programRow);
				fileWriter.write(message);
				fileWriter.write("\r\n");

				for(SubProgram s: p.getSub()) {
					ArrayList<String> subRow = new ArrayList<String>();
					subRow.add(subMark);
					subRow.add(Integer.toString(s.getNumber()));
					subRow.add(Long.toString(s.getFreqStart()));
					subRow.add(Long.toString(s.getFreqStop()));
					subRow.add(Integer.toString(s.getTime()));
					subRow.add(Integer.toString(s.getWaveform()));
					subRow.add(Integer.toString(s.getAmplitude()));
					subRow.add(Integer.toString(s.getOffset()));
					subRow.add(Integer.toString(s.getReserved()));
					message = String.join(csvSplitBy, subRow);
					fileWriter.write(message);
					fileWriter.write("\r\n");
				}
			}
			fileWriter.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
