package loop.btv.cz;

/**
 * Frequencies are kept as long in thousandths of the unit shown in the table: table 1.5 is stored
 * as 1500.
 */
public class SubProgram {
	private int number;
	private String name;
	private long freqStart;
	private long freqStop;
	private int time;
	private int waveform;
	private int amplitude;
	private int offset;
	private int reserved;

	/**
	 * @param number
	 * @param freqStart
	 * @param freqStop
	 * @param time
	 * @param waveform
	 * @param amplitude
	 * @param offset
	 * @param reserved
	 */
	public SubProgram(int number, long freqStart, long freqStop, int time, int waveform, int amplitude, int offset,
			int reserved) {
		this.number = number;
		this.freqStart = freqStart;
		this.freqStop = freqStop;
		this.time = time;
		this.waveform = waveform;
		this.amplitude = amplitude;
		this.offset = offset;
		this.reserved = reserved;
	}

	/**
	 * Copies every value except name under a new number. Name stays null.
	 */
	public SubProgram(int number, SubProgram s) {
		this.number = number;
		this.freqStart = s.getFreqStart();
		this.freqStop = s.getFreqStop();
		this.time = s.getTime();
		this.waveform = s.getWaveform();
		this.amplitude = s.getAmplitude();
		this.offset = s.getOffset();
		this.reserved = s.getReserved();
	}
	
	// functions for JTable presentation
	public String getFreqStartTab() {
		// freqStart 0 marks a blank row. Every Tab getter returns null so the whole row shows
		// empty. Otherwise 1500 shows as "1.5".
		return (freqStart == 0) ? null : Double.toString(freqStart/1000.0);
	}

	public String getFreqStopTab() {
		// This tests freqStart, not freqStop, so a row is blank or filled as a whole.
		return (freqStart == 0) ? null : Double.toString(freqStop/1000.0);
	}

	public String getTimeTab() {
		return (freqStart == 0) ? null : Integer.toString(time);
	}

	public String getWaveformTab() {
		return (freqStart == 0) ? null : Integer.toString(waveform);
	}

	public String getAmplitudeTab() {
		return (freqStart == 0) ? null : Integer.toString(amplitude);
	}

	public String getOffsetTab() {
		return  (freqStart == 0) ? null : Integer.toString(offset);
	}

	public String getReservedTab() {
		return (freqStart == 0) ? null : Integer.toString(reserved);
	}

	public void setFreqStartTab(Object freqStart) {
		// "1.5" gives 1500. The cast truncates toward zero, so "0.0019" gives 1. Text that is not
		// a number throws NumberFormatException.
		double d = Double.parseDouble(String.valueOf(freqStart))*1000;
		this.freqStart = (long) d;
	}

	public void setFreqStopTab(Object freqStop) {
		double d = Double.parseDouble(String.valueOf(freqStop))*1000;
		this.freqStop = (long) d;
	}

	public void setTimeTab(Object time) {
		// Blank or decimal text such as "2.5" throws NumberFormatException, and the old value is
		// kept.
		this.time = Integer.parseInt(String.valueOf(time));
	}

	public void setWaveformTab(Object waveform) {
		this.waveform = Integer.parseInt(String.valueOf(waveform));
	}

	public void setAmplitudeTab(Object amplitude) {
		this.amplitude = Integer.parseInt(String.valueOf(amplitude));
	}

	public void setOffsetTab(Object offset) {
		this.offset = Integer.parseInt(String.valueOf(offset));
	}

	public void setReservedTab(Object reserved) {
		this.reserved = Integer.parseInt(String.valueOf(reserved));
	}

	/**
	 * @return the number
	 */
	public int getNumber() {
		return number;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the freqStart
	 */
	public long getFreqStart() {
		return freqStart;
	}

	/**
	 * @return the freqStop
	 */
	public long getFreqStop() {
		return freqStop;
	}

	/**
	 * @return the time
	 */
	public int getTime() {
		return time;
	}

	/**
	 * @return the waveform
	 */
	public int getWaveform() {
		return waveform;
	}

	/**
	 * @return the amplitude
	 */
	public int getAmplitude() {
		return amplitude;
	}

	/**
	 * @return the offset
	 */
	public int getOffset() {
		return offset;
	}

	/**
	 * @return the reserved
	 */
	public int getReserved() {
		return reserved;
	}

	/**
	 * @param number the number to set
	 */
	public void setNumber(int number) {
		this.number = number;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @param freqStart the freqStart to set
	 */
	public void setFreqStart(long freqStart) {
		this.freqStart = freqStart;
	}

	/**
	 * @param freqStop the freqStop to set
	 */
	public void setFreqStop(long freqStop) {
		this.freqStop = freqStop;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(int time) {
		this.time = time;
	}

	/**
	 * @param waveform the waveform to set
	 */
	public void setWaveform(int waveform) {
		this.waveform = waveform;
	}

	/**
	 * @param amplitude the amplitude to set
	 */
	public void setAmplitude(int amplitude) {
		this.amplitude = amplitude;
	}

	/**
	 * @param offset the offset to set
	 */
	public void setOffset(int offset) {
		this.offset = offset;
	}

	/**
	 * @param reserved the reserved to set
	 */
	public void setReserved(int reserved) {
		this.reserved = reserved;
	}

	@Override
	public String toString() {
		return "SubProgram [number=" + number + ", name=" + name + ", freqStart=" + freqStart + ", freqStop="
				+ freqStop + ", time=" + time + ", waveform=" + waveform + ", amplitude=" + amplitude + ", offset="
				+ offset + ", reserved=" + reserved + "]";
	}

}
