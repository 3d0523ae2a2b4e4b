package com.dalsanex.android.high_tracker.beans;

/**
 * Holds one GSM cell reading. All values are Strings, stored as given with no parsing or range
 * check.
 */
public class Gsm {

	private String id;
	private String locationArea;
	private String psc;

	private String signal_asuLevel;
	private String signal_dbm;
	private String signal_level;

	/**
	 * Parameters follow field order and are all Strings, so a misordered call still compiles.
	 * Nulls are stored as given.
	 */
	public Gsm(String id, String locationArea, String psc,
			String signal_asuLevel, String signal_dbm, String signal_level) {
		super();
		this.id = id;
		this.locationArea = locationArea;
		this.psc = psc;
		this.signal_asuLevel = signal_asuLevel;
		this.signal_dbm = signal_dbm;
		this.signal_level = signal_level;
	}

	/**
	 * Defaults every field to "" rather than null, so unset values read as empty strings and
	 * getters never need a null check on a default instance.
	 */
	public Gsm() {
		this.id = "";
		this.locationArea = "";
		this.psc = "";

		this.signal_asuLevel = "";
		this.signal_dbm = "";
		this.signal_level = "";

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLocationArea() {
		return locationArea;
	}

	public void setLocationArea(String locationArea) {
		this.locationArea = locationArea;
	}

	public String getPsc() {
		return psc;
	}

	public void setPsc(String psc) {
		this.psc = psc;
	}

	public String getSignal_asuLevel() {
		return signal_asuLevel;
	}

	public void setSignal_asuLevel(String signal_asuLevel) {
		this.signal_asuLevel = signal_asuLevel;
	}

	public String getSignal_dbm() {
		return signal_dbm;
	}

	public void setSignal_dbm(String signal_dbm) {
		this.signal_dbm = signal_dbm;
	}

	public String getSignal_level() {
		return signal_level;
	}

	public void setSignal_level(String signal_level) {
		this.signal_level = signal_level;
	}

}
