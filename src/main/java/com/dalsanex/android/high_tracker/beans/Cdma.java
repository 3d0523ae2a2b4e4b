package com.dalsanex.android.high_tracker.beans;

/**
 * Holds one CDMA cell reading. Every value, numeric ones included, is stored as a String exactly
 * as received. No parsing or range check is done here.
 */
public class Cdma {

	private String baseStationId;
	private String baseStationLatitude;
	private String baseStationLongitude;
	private String networkId;
	private String systemId;

	private String signal_asuLevel;
	private String signal_cdma_dbm;
	private String signal_ecio;
	private String signal_cdma_level;
	private String signal_dbm;

	// EVDO
	private String signal_evdo_dbm;
	/**
	 * The EVDO fields hold readings separate from the plain CDMA ones. A cell can fill one group
	 * and leave the other at its default.
	 */
	private String signal_evdo_ecio;
	private String signal_evdo_level;
	private String signal_evdo_snr;
	/**
	 * signal_level is kept apart from signal_cdma_level and signal_evdo_level. Callers choose
	 * which of the three to fill; this class never derives one from another.
	 */
	private String signal_level;

	/**
	 * Takes all fifteen values in the order the fields are declared. Every parameter is a String,
	 * so swapping two arguments compiles without error and silently stores values in the wrong
	 * fields. Null arguments are stored as given.
	 */
	public Cdma(String baseStationId, String baseStationLatitude,
			String baseStationLongitude, String networkId, String systemId,
			String signal_asuLevel, String signal_cdma_dbm, String signal_ecio,
			String signal_cdma_level, String signal_dbm,
			String signal_evdo_dbm, String signal_evdo_ecio,
			String signal_evdo_level, String signal_evdo_snr,
			String signal_level) {
		super();
		this.baseStationId = baseStationId;
		this.baseStationLatitude = baseStationLatitude;
		this.baseStationLongitude = baseStationLongitude;
		this.networkId = networkId;
		this.systemId = systemId;
		this.signal_asuLevel = signal_asuLevel;
		this.signal_cdma_dbm = signal_cdma_dbm;
		this.signal_ecio = signal_ecio;
		this.signal_cdma_level = signal_cdma_level;
		this.signal_dbm = signal_dbm;
		this.signal_evdo_dbm = signal_evdo_dbm;
		this.signal_evdo_ecio = signal_evdo_ecio;
		this.signal_evdo_level = signal_evdo_level;
		this.signal_evdo_snr = signal_evdo_snr;
		this.signal_level = signal_level;
	}

	/**
	 * Sets every field to "" rather than null. Callers can then read any getter without a null
	 * check, and a value that was never set shows up as an empty string.
	 */
	public Cdma() {
		this.baseStationId = "";
		this.baseStationLatitude = "";
		this.baseStationLongitude = "";
		this.networkId = "";
		this.systemId = "";
		this.signal_asuLevel = "";
		this.signal_cdma_dbm = "";
		this.signal_ecio = "";
		this.signal_cdma_level = "";
		this.signal_dbm = "";
		this.signal_evdo_dbm = "";
		this.signal_evdo_ecio = "";
		this.signal_evdo_level = "";
		this.signal_evdo_snr = "";
		this.signal_level = "";
	}

	public String getBaseStationId() {
		return baseStationId;
	}

	public void setBaseStationId(String baseStationId) {
		this.baseStationId = baseStationId;
	}

	public String getBaseStationLatitude() {
		return baseStationLatitude;
	}

	public void setBaseStationLatitude(String baseStationLatitude) {
		this.baseStationLatitude = baseStationLatitude;
	}

	public String getBaseStationLongitude() {
		return baseStationLongitude;
	}

	public void setBaseStationLongitude(String baseStationLongitude) {
		this.baseStationLongitude = baseStationLongitude;
	}

	public String getNetworkId() {
		return networkId;
	}

	public void setNetworkId(String networkId) {
		this.networkId = networkId;
	}

	public String getSystemId() {
		return systemId;
	}

	public void setSystemId(String systemId) {
		this.systemId = systemId;
	}

	public String getSignal_asuLevel() {
		return signal_asuLevel;
	}

	public void setSignal_asuLevel(String signal_asuLevel) {
		this.signal_asuLevel = signal_asuLevel;
	}

	public String getSignal_cdma_dbm() {
		return signal_cdma_dbm;
	}

	public void setSignal_cdma_dbm(String signal_cdma_dbm) {
		this.signal_cdma_dbm = signal_cdma_dbm;
	}

	public String getSignal_ecio() {
		return signal_ecio;
	}

	public void setSignal_ecio(String signal_ecio) {
		this.signal_ecio = signal_ecio;
	}

	public String getSignal_cdma_level() {
		return signal_cdma_level;
	}

	public void setSignal_cdma_level(String signal_cdma_level) {
		this.signal_cdma_level = signal_cdma_level;
	}

	public String getSignal_dbm() {
		return signal_dbm;
	}

	public void setSignal_dbm(String signal_dbm) {
		this.signal_dbm = signal_dbm;
	}

	public String getSignal_evdo_dbm() {
		return signal_evdo_dbm;
	}

	public void setSignal_evdo_dbm(String signal_evdo_dbm) {
		this.signal_evdo_dbm = signal_evdo_dbm;
	}

	public String getSignal_evdo_ecio() {
		return signal_evdo_ecio;
	}

	public void setSignal_evdo_ecio(String signal_evdo_ecio) {
		this.signal_evdo_ecio = signal_evdo_ecio;
	}

	public String getSignal_evdo_level() {
		return signal_evdo_level;
	}

	public void setSignal_evdo_level(String signal_evdo_level) {
		this.signal_evdo_level = signal_evdo_level;
	}

	public String getSignal_evdo_snr() {
		return signal_evdo_snr;
	}

	public void setSignal_evdo_snr(String signal_evdo_snr) {
		this.signal_evdo_snr = signal_evdo_snr;
	}

	public String getSignal_level() {
		return signal_level;
	}

	public void setSignal_level(String signal_level) {
		this.signal_level = signal_level;
	}

}
