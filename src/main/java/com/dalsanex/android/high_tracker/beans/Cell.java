package com.dalsanex.android.high_tracker.beans;

/**
 * Groups the readings for one cell by radio technology. A Cell normally fills only the member that
 * matches its network type.
 */
public class Cell {

	private Gsm gsm;
	private Cdma cdma;
	private Lte lte;

	public Cell(Gsm gsm, Cdma cdma, Lte lte) {
		super();
		this.gsm = gsm;
		this.cdma = cdma;
		this.lte = lte;
	}

	/**
	 * All three members start null. Callers must null-check before using them.
	 */
	public Cell() {
		this.gsm = null;
		this.cdma = null;
		this.lte = null;
	}

	public Gsm getGsm() {
		return gsm;
	}

	public void setGsm(Gsm gsm) {
		this.gsm = gsm;
	}

	public Cdma getCdma() {
		return cdma;
	}

	public void setCdma(Cdma cdma) {
		this.cdma = cdma;
	}

	public Lte getLte() {
		return lte;
	}

	public void setLte(Lte lte) {
		this.lte = lte;
	}

}
