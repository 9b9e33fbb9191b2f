package loop.btv.cz;

import java.util.ArrayList;

/**
 * expectedCntSub is the count from the file header row. getCntSub is the live size of sub.
 */
public class Program {
	private int number;
	private String name;
	private int expectedCntSub;
	private ArrayList<SubProgram> sub;

	/**
	 * @param number
	 * @param name
	 * @param expectedCntSub
	 */
	public Program(int number, String name, int expectedCntSub) {
		this.number = number;
		this.name = name;
		this.expectedCntSub = expectedCntSub;
		// This only sets the initial capacity, so sub starts empty. A negative count from a file
		// makes ArrayList throw IllegalArgumentException.
		this.sub = new ArrayList<SubProgram>(expectedCntSub);
	}
	
	/**
	 * True when the subprograms actually loaded match the count the header row promised.
	 */
	public boolean checkCntSubProgram() {
		if(getCntSub() == expectedCntSub)
			return true;
		else
			return false;
	}

	/**
	 * @return the cntSub
	 */
	public int getCntSub() {
		return sub.size();
	}

	/**
	 * @return the expectedCntSub
	 */
	public int getExpectedCntSub() {
		return expectedCntSub;
	}
	
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the number
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * @return the sub
	 */
	public ArrayList<SubProgram> getSub() {
		return sub;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param number the number to set
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	@Override
	public String toString() {
		return "Number: " + Integer.toString(this.getNumber()) + 
				", Name: " + this.getName() +
				", Subprograms: " + Integer.toString(this.getCntSub()) +
				", Subprograms check: " + Boolean.toString(this.checkCntSubProgram());
	}
	
	/**
	 * Renumbers subprograms 0..n-1 in list order.
	 */
	public void reindexSub() {
		int i = 0;
		for(SubProgram s : this.getSub()) {
			s.setNumber(i++);
		}
	}

}
