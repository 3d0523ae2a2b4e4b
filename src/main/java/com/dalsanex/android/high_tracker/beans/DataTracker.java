package com.dalsanex.android.high_tracker.beans;

import android.content.Context;

import com.dalsanex.android.high_tracker.Utils;

import java.util.ArrayList;

/**
 * Process-wide singleton that snapshots device, SIM, network, locale and application details at
 * creation time. Values are not refreshed until initDataTracker runs again.
 */
public class DataTracker {

	// Tableau des cellules
	private ArrayList<Cell> cells;

	// Version de l'OS
	private String os;
	private String osVersion;
	private String kernelversion;

	// Id du constructeur
	private String board;
	private String bootloader;
	private String cpuAbi;
	private String cpuAbi2;
	private String display;
	private String hardware;

	// Version du device
	private String idVersion;
	private String serial;
	private String fingerprint;

	private String type;
	private String user;
	private String manufacturor;
	private String model;

	// Ecran
	private String resolution;
	private String densiteDpi;

	// Infos du device
	private String imei;
	private String imeiSv;
	private String deviceUuid;
	private String simId;
	private String msisdn;
	private String operator;
	private String mcc;
	private String mnc;

	// Infos sur la la connexion du device
	private String ipAddress;
	private String macAddress;
	private String networkConnection;
	private String networkType;
	private String networkTypeLabel;

	private String phoneType;
	private String phoneTypeLabel;
	private String simCountryCode;
	private String simOperator;
	private String serviceProviderName;
	private String imsi;
	private String displayCountry;
	private String country;
	private String iso3Country;
	private String displayLanguage;
	private String iso3Language;
	private String language;
	private String languageName;

	private String applicationName;
	private String applicationVersion;
	private String applicationTokenNotif;
	private String userId;

	// Instance de la classe
	private static DataTracker dataTracker = null;

	/**
	 * Private constructor, so instances come only from getInstance. The whole snapshot is taken
	 * here, at construction.
	 */
	private DataTracker(Context context) {
		initDataTracker(context);
	}

	/**
	 * Lazily creates the instance on the first call. Later calls ignore the context argument and
	 * return the cached snapshot. The check is unsynchronised, so calls must be kept on one thread
	 * to avoid building two instances.
	 */
	public static DataTracker getInstance(Context context) {
		if (dataTracker == null) {
			dataTracker = new DataTracker(context);
		}
		return dataTracker;
	}

	/**
	 * Re-runs initialisation on this object, then drops the static reference. The next getInstance
	 * call builds a fresh instance with a new snapshot.
	 */
	public void clear(Context context) {
		initDataTracker(context);
		dataTracker = null;
	}

	/**
	 * Initialisation du dataTracker
	 */
	public void initDataTracker(Context context) {
		// Replaces the cell list with a new empty one, so any cells added earlier are discarded on
		// every (re)initialisation.
		cells = new ArrayList<Cell>();

		// inistialisation des objets
		// Version de la plateforme
		this.setOs(Utils.getOS());
		this.setOsVersion(Utils.getOSVersion());
		this.setKernelversion(Utils.getKernelVersion());

		// ID du constructeur
		this.setBoard(Utils.getBoard());
		this.setBootloader(Utils.getBootLoader());
		this.setCpuAbi(Utils.getCpuAbi());
		this.setCpuAbi2(Utils.getCpuAbi2());
		this.setDisplay(Utils.getDisplay());
		this.setHardware(Utils.getHardware());

		// Version du device
		this.setIdVersion(Utils.getIDVersion());
		// The serial is read only on SDK level 9 and above. On older levels the field keeps its
		// previous value, or stays null on a fresh instance.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			this.setSerial(Utils.getSerial());
		}
		this.setFingerprint(Utils.getFingerprint());
		this.setType(Utils.getType());
		this.setUser(Utils.getUser());
		this.setManufacturor(Utils.getManufacturor());
		this.setModel(Utils.getModel());

		// Ecran
		this.setResolution(Utils.getScreenResolution(context));
		this.setDensiteDpi(Utils.getScreenDensity(context));

		// Infos du device
		this.setImei(Utils.getIMEI(context));
		this.setImeiSv(Utils.getIMEI_SV(context));
		this.setDeviceUuid(Utils.getDeviceUUID(context));
		this.setSimId(Utils.getSimId(context));
		this.setMsisdn(Utils.getMSISDN(context));
		this.setOperator(Utils.getOperator(context));
		this.setMcc(Utils.getMCC(context));
		this.setMnc(Utils.getMNC(context));

		// Infos sur la la connexion du device
		this.setIpAddress(Utils.getIpAddr(context));
		this.setMacAddress(Utils.getMacAddress(context));
		// Same SDK 9 guard for the network connection. On older levels networkConnection keeps its
		// previous value, or stays null.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			this.setNetworkConnection(Utils.getNetworkConnection(context));
		}
		this.setNetworkType(Utils.getNetworkType(context));
		this.setNetworkTypeLabel(Utils.getNetworkTypeLabel(context));

		this.setPhoneType(Utils.getPhoneType(context));
		this.setPhoneTypeLabel(Utils.getPhoneTypeLabel(context));
		this.setSimCountryCode(Utils.getSimCountryCode(context));
		this.setSimOperator(Utils.getSimOperator(context));
		this.setServiceProviderName(Utils.getServiceProviderName(context));
		this.setImsi(Utils.getIMSI(context));

		this.setDisplayCountry(Utils.getDisplayCountry());
		this.setCountry(Utils.getCountry());
		this.setIso3Country(Utils.getISO3Country());

		this.setDisplayLanguage(Utils.getDisplayLanguage());
		this.setIso3Language(Utils.getISO3Language());
		this.setLanguage(Utils.getLanguage());
		this.setLanguageName(Utils.getDisplayName());

		// Application
		this.setApplicationName(Utils.getAppName(context));
		this.setApplicationVersion(Utils.getAppVersion(context));
		// The notification token starts empty. Use its public setter to fill it after
		// initialisation.
		this.setApplicationTokenNotif("");
		// userId defaults to the string "0" until a caller sets it.
		this.setUserId("0");
	}

	/**
	 * Returns the static singleton, not necessarily this object. It returns null after clear.
	 */
	public DataTracker getDataTracker() {
		return dataTracker;
	}

	/**
	 * Replaces the shared static instance for every caller, not just this object.
	 */
	public void setDataTracker(DataTracker dataTracker) {
		DataTracker.dataTracker = dataTracker;
	}

	public String getOs() {
		return os;
	}

	/**
	 * The device-derived setters are private, so those fields change only through initDataTracker.
	 * Only the application, token, userId and cells setters are public.
	 */
	private void setOs(String os) {
		this.os = os;
	}

	public String getOsVersion() {
		return osVersion;
	}

	private void setOsVersion(String osVersion) {
		this.osVersion = osVersion;
	}

	public String getKernelversion() {
		return kernelversion;
	}

	private void setKernelversion(String kernelversion) {
		this.kernelversion = kernelversion;
	}

	public String getBoard() {
		return board;
	}

	private void setBoard(String board) {
		this.board = board;
	}

	public String getBootloader() {
		return bootloader;
	}

	private void setBootloader(String bootloader) {
		this.bootloader = bootloader;
	}

	public String getCpuAbi() {
		return cpuAbi;
	}

	private void setCpuAbi(String cpuAbi) {
		this.cpuAbi = cpuAbi;
	}

	public String getCpuAbi2() {
		return cpuAbi2;
	}

	private void setCpuAbi2(String cpuAbi2) {
		this.cpuAbi2 = cpuAbi2;
	}

	public String getDisplay() {
		return display;
	}

	private void setDisplay(String display) {
		this.display = display;
	}

	public String getHardware() {
		return hardware;
	}

	private void setHardware(String hardware) {
		this.hardware = hardware;
	}

	public String getIdVersion() {
		return idVersion;
	}

	private void setIdVersion(String idVersion) {
		this.idVersion = idVersion;
	}

	public String getSerial() {
		return serial;
	}

	private void setSerial(String serial) {
		this.serial = serial;
	}

	public String getFingerprint() {
		return fingerprint;
	}

	private void setFingerprint(String fingerprint) {
		this.fingerprint = fingerprint;
	}

	public String getType() {
		return type;
	}

	private void setType(String type) {
		this.type = type;
	}

	public String getUser() {
		return user;
	}

	private void setUser(String user) {
		this.user = user;
	}

	public String getManufacturor() {
		return manufacturor;
	}

	private void setManufacturor(String manufacturor) {
		this.manufacturor = manufacturor;
	}

	public String getModel() {
		return model;
	}

	private void setModel(String model) {
		this.model = model;
	}

	public String getResolution() {
		return resolution;
	}

	private void setResolution(String resolution) {
		this.resolution = resolution;
	}

	public String getDensiteDpi() {
		return densiteDpi;
	}

	private void setDensiteDpi(String densiteDpi) {
		this.densiteDpi = densiteDpi;
	}

	public String getImei() {
		return imei;
	}

	private void setImei(String imei) {
		this.imei = imei;
	}

	public String getImeiSv() {
		return imeiSv;
	}

	private void setImeiSv(String imeiSv) {
		this.imeiSv = imeiSv;
	}

	public String getDeviceUuid() {
		return deviceUuid;
	}

	private void setDeviceUuid(String deviceUuid) {
		this.deviceUuid = deviceUuid;
	}

	public String getSimId() {
		return simId;
	}

	private void setSimId(String simId) {
		this.simId = simId;
	}

	public String getMsisdn() {
		return msisdn;
	}

	private void setMsisdn(String msisdn) {
		this.msisdn = msisdn;
	}

	public String getOperator() {
		return operator;
	}

	private void setOperator(String operator) {
		this.operator = operator;
	}

	public String getMcc() {
		return mcc;
	}

	private void setMcc(String mcc) {
		this.mcc = mcc;
	}

	public String getMnc() {
		return mnc;
	}

	private void setMnc(String mnc) {
		this.mnc = mnc;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	private void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getMacAddress() {
		return macAddress;
	}

	private void setMacAddress(String macAddress) {
		this.macAddress = macAddress;
	}

	public String getNetworkConnection() {
		return networkConnection;
	}

	private void setNetworkConnection(String networkConnection) {
		this.networkConnection = networkConnection;
	}

	public String getNetworkType() {
		return networkType;
	}

	private void setNetworkType(String networkType) {
		this.networkType = networkType;
	}

	public String getNetworkTypeLabel() {
		return networkTypeLabel;
	}

	private void setNetworkTypeLabel(String networkTypeLabel) {
		this.networkTypeLabel = networkTypeLabel;
	}

	public String getPhoneType() {
		return phoneType;
	}

	private void setPhoneType(String phoneType) {
		this.phoneType = phoneType;
	}

	public String getPhoneTypeLabel() {
		return phoneTypeLabel;
	}

	private void setPhoneTypeLabel(String phoneTypeLabel) {
		this.phoneTypeLabel = phoneTypeLabel;
	}

	public String getSimCountryCode() {
		return simCountryCode;
	}

	private void setSimCountryCode(String simCountryCode) {
		this.simCountryCode = simCountryCode;
	}

	public String getSimOperator() {
		return simOperator;
	}

	private void setSimOperator(String simOperator) {
		this.simOperator = simOperator;
	}

	public String getServiceProviderName() {
		return serviceProviderName;
	}

	private void setServiceProviderName(String serviceProviderName) {
		this.serviceProviderName = serviceProviderName;
	}

	public String getImsi() {
		return imsi;
	}

	private void setImsi(String imsi) {
		this.imsi = imsi;
	}

	public String getDisplayCountry() {
		return displayCountry;
	}

	private void setDisplayCountry(String displayCountry) {
		this.displayCountry = displayCountry;
	}

	public String getCountry() {
		return country;
	}

	private void setCountry(String country) {
		this.country = country;
	}

	public String getIso3Country() {
		return iso3Country;
	}

	private void setIso3Country(String iso3Country) {
		this.iso3Country = iso3Country;
	}

	public String getDisplayLanguage() {
		return displayLanguage;
	}

	private void setDisplayLanguage(String displayLanguage) {
		this.displayLanguage = displayLanguage;
	}

	public String getIso3Language() {
		return iso3Language;
	}

	private void setIso3Language(String iso3Language) {
		this.iso3Language = iso3Language;
	}

	public String getLanguage() {
		return language;
	}

	private void setLanguage(String language) {
		this.language = language;
	}

	public String getLanguageName() {
		return languageName;
	}

	private void setLanguageName(String languageName) {
		this.languageName = languageName;
	}

	public String getApplicationName() {
		return applicationName;
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getApplicationVersion() {
		return applicationVersion;
	}

	public void setApplicationVersion(String applicationVersion) {
		this.applicationVersion = applicationVersion;
	}

	public String getApplicationTokenNotif() {
		return applicationTokenNotif;
	}

	public void setApplicationTokenNotif(String applicationTokenNotif) {
		this.applicationTokenNotif = applicationTokenNotif;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	/**
	 * Returns the live list, not a copy. Callers add cells to it directly.
	 */
	public ArrayList<Cell> getCells() {
		return cells;
	}

	/**
	 * Replaces the list reference. Passing null makes later getCells calls return null.
	 */
	public void setCells(ArrayList<Cell> cells) {
		this.cells = cells;
	}
}
