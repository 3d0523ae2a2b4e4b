package com.dalsanex.android.high_tracker.beans;

public class Lte{

	private String id;
	private String mcc;
	private String mnc;
	private String pci;
	private String tac;
	private String signal_asuLevel;
	private String signal_dbm;
	private String signal_level;
	private String signal_timeAdvance; 
	
	public Lte(String id,
			   String mcc,
			   String mnc,
			   String pci,
			   String tac,
			   String signal_asuLevel,
			   String signal_dbm,
			   String signal_level,
			   String signal_timeAdvance
			   ){		
		this.id = id;
		this.mcc = mcc;
		this.mnc = mnc;
		this.pci = pci;
		this.tac = tac;
		this.signal_asuLevel = signal_asuLevel;
		this.signal_dbm = signal_dbm;
		this.signal_level = signal_level;
		this.signal_timeAdvance = signal_timeAdvance;		
	}	
	
	public Lte(){		
		this.id = "";
		this.mcc = "";
		this.mnc = "";
		this.pci = "";
		this.tac = "";
		this.signal_asuLevel = "";
		this.signal_dbm = "";
		this.signal_level = "";
		this.signal_timeAdvance = "";		
	}	

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}

	/**
	 * @return the mcc
	 */
	public String getMcc() {
		return mcc;
	}

	/**
	 * @param mcc the mcc to set
	 */
	public void setMcc(String mcc) {
		this.mcc = mcc;
	}

	/**
	 * @return the mnc
	 */
	public String getMnc() {
		return mnc;
	}

	/**
	 * @param mnc the mnc to set
	 */
	public void setMnc(String mnc) {
		this.mnc = mnc;
	}

	/**
	 * @return the pci
	 */
	public String getPci() {
		return pci;
	}

	/**
	 * @param pci the pci to set
	 */
	public void setPci(String pci) {
		this.pci = pci;
	}
	
	/**
	 * @return the tac
	 */
	public String getTac() {
		return tac;
	}

	/**
	 * @param tac the tac to set
	 */
	public void setTac(String tac) {
		this.tac = tac;
	}
	
	/**
	 * @return the signal_asuLevel
	 */
	public String getSignal_asuLevel() {
		return signal_asuLevel;
	}

	/**
	 * @param signal_asuLevel the signal_asuLevel to set
	 */
	public void setSignal_asuLevel(String signal_asuLevel) {
		this.signal_asuLevel = signal_asuLevel;
	}

	/**
	 * @return the signal_dbm
	 */
	public String getSignal_dbm() {
		return signal_dbm;
	}

	/**
	 * @param signal_dbm the signal_dbm to set
	 */
	public void setSignal_dbm(String signal_dbm) {
		this.signal_dbm = signal_dbm;
	}

	/**
	 * @return the signal_level
	 */
	public String getSignal_level() {
		return signal_level;
	}

	/**
	 * @param signal_level the signal_level to set
	 */
	public void setSignal_level(String signal_level) {
		this.signal_level = signal_level;
	}
	
	/**
	 * @return the signal_timeAdvance
	 */
	public String getSignal_timeAdvance() {
		return signal_timeAdvance;
	}

	/**
	 * @param signal_timeAdvance the signal_timeAdvance to set
	 */
	public void setSignal_timeAdvance(String signal_timeAdvance) {
		this.signal_timeAdvance = signal_timeAdvance;
	}

}
