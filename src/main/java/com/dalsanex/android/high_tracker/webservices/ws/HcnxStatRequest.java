/*
 * Builds an XML statistics request from device, cell, application, event, network and location
 * values, and turns the server's XML reply into a status object. build_Xml_Trame fills a new DOM
 * tree, with one text element per value grouped under fixed section elements. It then serializes
 * the root element to a string and trims the leading text before the root tag. decode_Xml_Trame
 * runs a reply string through the nested SAX handler HcnxStatRequest_XmlParser, which copies the
 * text of CODE and LABEL elements into an HCNX_highTracker_WS_Status. Each build reassigns the
 * static node, writer and transformer fields, and no method reads any instance state.
 */
package com.dalsanex.android.high_tracker.webservices.ws;

import android.util.Log;
import android.util.Xml;

import com.dalsanex.android.Config;
import com.dalsanex.android.high_tracker.beans.DataTracker;
import com.dalsanex.android.high_tracker.webservices.Hcnx_XmlParser;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.TransformerFactoryConfigurationError;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.Attributes;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * All work is done by the two static methods, which need no instance; the nested parser class is
 * also used only from decode_Xml_Trame.
 */
public class HcnxStatRequest {
	
	/**
	 * Class.toString yields "class " followed by the fully qualified name, and that string is the
	 * log tag for both the outer class and the nested parser.
	 */
	private static String TAG = HcnxStatRequest.class.toString();
	/**
	 * Holds the string produced by the latest build; it starts empty, and build_Xml_Trame trims
	 * and returns it.
	 */
	private static String xml = "";
	/**
	 * Each build_Xml_Trame call replaces this document, and every element below is created from
	 * it, so the nodes of one call all belong to the same tree.
	 */
	private static Document document;
	private static Element rootElement;
	/**
	 * Writer, transformer and result are created just before serialization in each build and are
	 * not reused across calls.
	 */
	private static StringWriter writer;
	private static Transformer transformer;
	private static StreamResult result;
	/**
	 * A new factory and builder are obtained on every build rather than cached between calls.
	 */
	private static DocumentBuilderFactory documentBuilderFactory;
	private static DocumentBuilder documentBuilder;

	/**
	 * Tag of the single top-level element; the sections DEVICE, CELLS, APPLICATION, EVENT, NETWORK
	 * and GEOLOC are appended to it in that order.
	 */
	private static String ROOT_ELEMENT = "HCNX_STAT_REQUEST";

	/** **** DEVICE CONFIG ****** */
	private static String ROOT_ELEMENT_DEVICE = "DEVICE";
	/**
	 * Parent of every device element below; each NAME constant gives a tag text and the Element
	 * field after it holds the node last created with that tag.
	 */
	private static Element rootElementDevice;
	private static String ELEMENT_OS = "OS";
	private static Element elementOs;
	private static String ELEMENT_OS_VERSION = "OS_VERSION";
	private static Element elementOsVersion;
	private static String ELEMENT_KERNEL_VERSION = "KERNEL_VERSION";
	private static Element elementKernelVersion;
	private static String ELEMENT_BOARD = "BOARD";
	private static Element elementBoard;
	private static String ELEMENT_BOOTLOADER = "BOOTLOADER";
	private static Element elementBootloader;
	private static String ELEMENT_CPU_ABI = "CPU_ABI";
	private static Element elementCpuAbi;
	private static String ELEMENT_CPU_ABI2 = "CPU_ABI2";
	private static Element elementCpuAbi2;
	private static String ELEMENT_DISPLAY = "DISPLAY";
	private static Element elementDisplay;
	private static String ELEMENT_HARDWARE = "HARDWARE";
	private static Element elementHardware;
	private static String ELEMENT_ID_VERSION = "ID_VERSION";
	private static Element elementIdVersion;
	private static String ELEMENT_SERIAL = "SERIAL";
	private static Element elementSerial;
	private static String ELEMENT_FINGERPRINT = "FINGERPRINT";
	private static Element elementFingerprint;
	private static String ELEMENT_TYPE = "TYPE";
	private static Element elementType;
	private static String ELEMENT_USER = "USER";
	private static Element elementUser;
	private static String ELEMENT_MANUFACTUROR = "MANUFACTUROR";
	private static Element elementManufacturor;
	private static String ELEMENT_MODEL = "MODEL";
	private static Element elementModel;
	private static String ELEMENT_RESOLUTION = "RESOLUTION";
	private static Element elementResolution;
	private static String ELEMENT_DENSITE_DPI = "DENSITE_DPI";
	private static Element elementDensiteDpi;
	private static String ELEMENT_IMEI = "IMEI";
	private static Element elementImei;
	private static String ELEMENT_IMEI_SV = "IMEI_SV";
	private static Element elementImeiSv;
	private static String ELEMENT_DEVICE_UUID = "DEVICE_UUID";
	private static Element elementDeviceUuid;
	private static String ELEMENT_SIM_ID = "SIM_ID";
	private static Element elementSimId;
	private static String ELEMENT_MSISDN = "MSISDN";
	private static Element elementMsisdn;
	private static String ELEMENT_OPERATOR = "OPERATOR";
	private static Element elementOperator;
	/**
	 * MCC and MNC also appear as tags inside each LTE block; only the parent element tells the two
	 * apart.
	 */
	private static String ELEMENT_MCC = "MCC";
	private static Element elementMcc;
	private static String ELEMENT_MNC = "MNC";
	private static Element elementMnc;
	private static String ELEMENT_MAC_ADDRESS = "MAC_ADDRESS";
	private static Element elementMacAddress;
	private static String ELEMENT_PHONE_TYPE = "PHONE_TYPE";
	private static Element elementPhoneType;
	private static String ELEMENT_PHONE_TYPE_LABEL = "PHONE_TYPE_LABEL";
	private static Element elementPhoneTypeLabel;
	private static String ELEMENT_SIM_COUNTRY_CODE = "SIM_COUNTRY_CODE";
	private static Element elementSimCountryCode;
	private static String ELEMENT_SIM_OPERATOR = "SIM_OPERATOR";
	private static Element elementSimOperator;
	private static String ELEMENT_SERVICE_PROVIDER_NAME = "SERVICE_PROVIDER_NAME";
	private static Element elementServiceProviderName;
	private static String ELEMENT_IMSI = "IMSI";
	private static Element elementImsi;
	private static String ELEMENT_DISPLAY_COUNTRY = "DISPLAY_COUNTRY";
	private static Element elementDisplayCountry;
	private static String ELEMENT_COUNTRY = "COUNTRY";
	private static Element elementCountry;
	private static String ELEMENT_ISO3_COUNTRY = "ISO3_COUNTRY";
	private static Element elementIso3Country;
	private static String ELEMENT_DISPLAY_LANGUAGE = "DISPLAY_LANGUAGE";
	private static Element elementDisplayLanguage;
	private static String ELEMENT_ISO3_LANGUAGE = "ISO3_LANGUAGE";
	private static Element elementIso3Language;
	private static String ELEMENT_LANGUAGE = "LANGUAGE";
	private static Element elementLanguage;
	private static String ELEMENT_LANGUAGE_NAME = "LANGUAGE_NAME";
	private static Element elementLanguageName;

	/** **** CELL ****** */
	private static String ROOT_ELEMENT_CELLS = "CELLS";
	/**
	 * Holds one CELL child per entry of datas.getCells(); it is appended even when that list is
	 * empty, giving an empty CELLS element.
	 */
	private static Element rootElementCells;
	private static String ROOT_ELEMENT_CELL = "CELL";
	/**
	 * Reassigned on every loop pass; earlier CELL nodes stay in the tree because they were
	 * appended before the field moved on.
	 */
	private static Element rootElementCell;

	/** **** GSM ****** */
	private static String ROOT_ELEMENT_GSM = "GSM";
	private static Element rootElementGsm;
	/**
	 * The tag "ID" is reused under LTE, and ASU_LEVEL, DBM and LEVEL recur under GSM, CDMA and
	 * LTE, so a reader of the output must use the parent element to know which block a value came
	 * from.
	 */
	private static String ELEMENT_GSM_ID = "ID";
	private static Element elementGsmId;
	private static String ELEMENT_GSM_LOCATION_AREA = "LOCATION_AREA";
	private static Element elementGsmLocationArea;
	private static String ELEMENT_GSM_PSC = "PSC";
	private static Element elementGsmPsc;
	private static String ELEMENT_GSM_SIGNAL_ASU_LEVEL = "ASU_LEVEL";
	private static Element elementGsmSignalAsuLevel;
	private static String ELEMENT_GSM_SIGNAL_DBM = "DBM";
	private static Element elementGsmSignalDbm;
	private static String ELEMENT_GSM_SIGNAL_LEVEL = "LEVEL";
	private static Element elementGsmSignalLevel;

	/** **** CDMA ****** */
	private static String ROOT_ELEMENT_CDMA = "CDMA";
	private static Element rootElementCdma;
	private static String ELEMENT_CDMA_BASE_STATION_ID = "BASE_STATION_ID";
	private static Element elementCdmaBaseStationId;
	private static String ELEMENT_CDMA_BASE_STATION_LATITUDE = "BASE_STATION_LATITUDE";
	private static Element elementCdmaBaseStationLatitude;
	private static String ELEMENT_CDMA_BASE_STATION_LONGITUDE = "BASE_STATION_LONGITUDE";
	private static Element elementCdmaBaseStationLongitude;
	private static String ELEMENT_CDMA_NETWORK_ID = "NETWORK_ID";
	private static Element elementCdmaNetworkId;
	private static String ELEMENT_CDMA_SYSTEM_ID = "SYSTEM_ID";
	private static Element elementCdmaSystemId;
	/**
	 * Same ASU_LEVEL tag as in GSM and LTE; inside CDMA it sits next to the CDMA_ and EVDO_
	 * variants.
	 */
	private static String ELEMENT_CDMA_SIGNAL_ASU_LEVEL = "ASU_LEVEL";
	private static Element elementCdmaSignalAsuLevel;
	private static String ELEMENT_CDMA_SIGNAL_CDMA_DBM = "CDMA_DBM";
	private static Element elementCdmaSignalCdmaDbm;
	private static String ELEMENT_CDMA_SIGNAL_CDMA_ECIO = "CDMA_ECIO";
	private static Element elementCdmaSignalCdmaEcio;
	private static String ELEMENT_CDMA_SIGNAL_CDMA_LEVEL = "CDMA_LEVEL";
	private static Element elementCdmaSignalCdmaLevel;
	private static String ELEMENT_CDMA_SIGNAL_DBM = "DBM";
	private static Element elementCdmaSignalDbm;
	private static String ELEMENT_CDMA_SIGNAL_EVDO_DBM = "EVDO_DBM";
	private static Element elementCdmaSignalEvdoDbm;
	private static String ELEMENT_CDMA_SIGNAL_EVDO_ECIO = "EVDO_ECIO";
	private static Element elementCdmaSignalEvdoEcio;
	private static String ELEMENT_CDMA_SIGNAL_EVDO_LEVEL = "EVDO_LEVEL";
	private static Element elementCdmaSignalEvdoLevel;
	private static String ELEMENT_CDMA_SIGNAL_EVDO_SNR = "EVDO_SNR";
	private static Element elementCdmaSignalEvdoSnr;
	private static String ELEMENT_CDMA_SIGNAL_LEVEL = "LEVEL";
	private static Element elementCdmaSignalLevel;

	/** **** LTE ****** */
	private static String ROOT_ELEMENT_LTE = "LTE";
	private static Element rootElementLte;
	private static String ELEMENT_LTE_ID = "ID";
	private static Element elementLteId;
	private static String ELEMENT_LTE_MCC = "MCC";
	private static Element elementLteMcc;
	private static String ELEMENT_LTE_MNC = "MNC";
	private static Element elementLteMnc;
	private static String ELEMENT_LTE_PCI = "PCI";
	private static Element elementLtePci;
	private static String ELEMENT_LTE_TAC = "TAC";
	private static Element elementLteTac;
	private static String ELEMENT_LTE_SIGNAL_ASU_LEVEL = "ASU_LEVEL";
	private static Element elementLteSignalAsuLevel;
	private static String ELEMENT_LTE_SIGNAL_DBM = "DBM";
	private static Element elementLteSignalDbm;
	private static String ELEMENT_LTE_SIGNAL_LEVEL = "LEVEL";
	private static Element elementLteSignalLevel;
	private static String ELEMENT_LTE_SIGNAL_TIMING_ADVANCE = "TIMING_ADVANCE";
	private static Element elementLteSignalTimingAdvance;

	/** **** APPLICATION ****** */
	private static String ROOT_ELEMENT_APPLICATION = "APPLICATION";
	private static Element rootElementApplication;
	private static String ELEMENT_APPLICATION_NAME = "APPLICATION_NAME";
	private static Element elementApplication_Name;
	private static String ELEMENT_APPLICATION_VERSION = "APPLICATION_VERSION";
	private static Element elementApplicationVersion;
	/**
	 * This tag's text comes from the token argument of build_Xml_Trame, not from the DataTracker
	 * bean.
	 */
	private static String ELEMENT_APPLICATION_TOKEN_NOTIF = "APPLICATION_TOKEN_NOTIF";
	private static Element elementApplicationTokenNotif;
	/**
	 * Text comes from the user_id argument, so the APPLICATION section mixes bean values with
	 * caller values.
	 */
	private static String ELEMENT_USER_ID = "USER_ID";
	private static Element elementUserId;

	/** **** EVENT ****** */
	private static String ROOT_ELEMENT_EVENT = "EVENT";
	private static Element rootElementEvent;
	/**
	 * Every EVENT child takes its text straight from a build_Xml_Trame argument.
	 */
	private static String ELEMENT_VIEW_NAME = "VIEW_NAME";
	private static Element elementView_Name;
	private static String ELEMENT_VIEW_DURATION = "VIEW_DURATION";
	private static Element elementViewDuration;
	private static String ELEMENT_EVENT_NAME = "EVENT_NAME";
	private static Element elementEventName;
	private static String ELEMENT_VIEW_DATAS = "VIEW_DATAS";
	private static Element elementViewDatas;

	/** **** NETWORK ****** */
	private static String ROOT_ELEMENT_NETWORK = "NETWORK";
	private static Element rootElementNetwork;
	/**
	 * The NETWORK children are read from the DataTracker bean.
	 */
	private static String ELEMENT_NETWORK_CONNECTION = "NETWORK_CONNECTION";
	private static Element elementNetworkConnection;
	private static String ELEMENT_NETWORK_TYPE = "NETWORK_TYPE";
	private static Element elementNetworkType;
	private static String ELEMENT_NETWORK_TYPE_LABEL = "NETWORK_TYPE_LABEL";
	private static Element elementNetworkTypeLabel;
	private static String ELEMENT_IP_ADDRESS = "IP_ADDRESS";
	private static Element elementIpAddress;

	/** **** GEOLOCALISATION ****** */
	private static String ROOT_ELEMENT_LOCATION = "GEOLOC";
	/**
	 * LATITUDE and LONGITUDE are written as the caller passes them, with no parsing or formatting.
	 */
	private static Element rootElementLocation;
	private static String ELEMENT_USER_LATITUDE = "LATITUDE";
	private static Element elementUserLatitude;
	private static String ELEMENT_USER_LONGITUDE = "LONGITUDE";
	private static Element elementUserLongitude;
	
	/**
	 * A new parser is stored here on every decode_Xml_Trame call, so code and label never carry
	 * over between replies.
	 */
	private static HcnxStatRequest_XmlParser hcnxStatRequest_XmlParser;

	/**
	 * Has no body; the class keeps no instance fields to set up.
	 */
	public HcnxStatRequest() {

	}

	/**
	 * Returns the request as an XML string without its leading declaration. datas supplies the
	 * device, cell, application name and version, and network values, and the other arguments are
	 * copied verbatim into APPLICATION, EVENT and GEOLOC. Children are serialized in the order
	 * they are appended, so moving an append changes the order the receiver sees. Configuration
	 * and transformer errors are caught here and only logged, so callers never get a checked
	 * exception.
	 */
	public static String build_Xml_Trame(DataTracker datas, String view_name, String event_name, String view_datas, String view_duration,
			String user_id, String token, String latitude, String longitude) {

		try {
			// The same steps repeat for every element below: create the element from this
			// document, set its text from a getter or argument, then append it to its section
			// parent.
			documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			document = documentBuilder.newDocument();
			// The root is attached to the document before any children, and each section element
			// is appended to the root before its own children are added.
			rootElement = document.createElement(ROOT_ELEMENT);
			document.appendChild(rootElement);

			/** **** DEVICE CONFIG ****** */
			rootElementDevice = document.createElement(ROOT_ELEMENT_DEVICE);
			// DEVICE is the first child of the root, so it is serialized ahead of every other
			// section.
			rootElement.appendChild(rootElementDevice);

			// setTextContent stores the value as a single text node; the transformer escapes
			// characters such as < and & when it writes the string.
			elementOs = document.createElement(ELEMENT_OS);
			elementOs.setTextContent(datas.getOs());
			rootElementDevice.appendChild(elementOs);

			elementOsVersion = document.createElement(ELEMENT_OS_VERSION);
			elementOsVersion.setTextContent(datas.getOsVersion());
			rootElementDevice.appendChild(elementOsVersion);

			elementKernelVersion = document.createElement(ELEMENT_KERNEL_VERSION);
			elementKernelVersion.setTextContent(datas.getKernelversion());
			rootElementDevice.appendChild(elementKernelVersion);

			elementBoard = document.createElement(ELEMENT_BOARD);
			elementBoard.setTextContent(datas.getBoard());
			rootElementDevice.appendChild(elementBoard);

			elementBootloader = document.createElement(ELEMENT_BOOTLOADER);
			elementBootloader.setTextContent(datas.getBootloader());
			rootElementDevice.appendChild(elementBootloader);

			elementCpuAbi = document.createElement(ELEMENT_CPU_ABI);
			elementCpuAbi.setTextContent(datas.getCpuAbi());
			rootElementDevice.appendChild(elementCpuAbi);

			elementCpuAbi2 = document.createElement(ELEMENT_CPU_ABI2);
			elementCpuAbi2.setTextContent(datas.getCpuAbi2());
			rootElementDevice.appendChild(elementCpuAbi2);

			elementDisplay = document.createElement(ELEMENT_DISPLAY);
			elementDisplay.setTextContent(datas.getDisplay());
			rootElementDevice.appendChild(elementDisplay);

			elementHardware = document.createElement(ELEMENT_HARDWARE);
			elementHardware.setTextContent(datas.getHardware());
			rootElementDevice.appendChild(elementHardware);

			elementIdVersion = document.createElement(ELEMENT_ID_VERSION);
			elementIdVersion.setTextContent(datas.getIdVersion());
			rootElementDevice.appendChild(elementIdVersion);

			elementSerial = document.createElement(ELEMENT_SERIAL);
			elementSerial.setTextContent(datas.getSerial());
			rootElementDevice.appendChild(elementSerial);

			elementFingerprint = document.createElement(ELEMENT_FINGERPRINT);
			elementFingerprint.setTextContent(datas.getFingerprint());
			rootElementDevice.appendChild(elementFingerprint);

			elementType = document.createElement(ELEMENT_TYPE);
			elementType.setTextContent(datas.getType());
			rootElementDevice.appendChild(elementType);

			elementUser = document.createElement(ELEMENT_USER);
			elementUser.setTextContent(datas.getUser());
			rootElementDevice.appendChild(elementUser);

			elementManufacturor = document.createElement(ELEMENT_MANUFACTUROR);
			elementManufacturor.setTextContent(datas.getManufacturor());
			rootElementDevice.appendChild(elementManufacturor);

			elementModel = document.createElement(ELEMENT_MODEL);
			elementModel.setTextContent(datas.getModel());
			rootElementDevice.appendChild(elementModel);

			elementResolution = document.createElement(ELEMENT_RESOLUTION);
			elementResolution.setTextContent(datas.getResolution());
			rootElementDevice.appendChild(elementResolution);

			elementDensiteDpi = document.createElement(ELEMENT_DENSITE_DPI);
			elementDensiteDpi.setTextContent(datas.getDensiteDpi());
			rootElementDevice.appendChild(elementDensiteDpi);

			elementImei = document.createElement(ELEMENT_IMEI);
			elementImei.setTextContent(datas.getImei());
			rootElementDevice.appendChild(elementImei);

			elementImeiSv = document.createElement(ELEMENT_IMEI_SV);
			elementImeiSv.setTextContent(datas.getImeiSv());
			rootElementDevice.appendChild(elementImeiSv);

			elementDeviceUuid = document.createElement(ELEMENT_DEVICE_UUID);
			elementDeviceUuid.setTextContent(datas.getDeviceUuid());
			rootElementDevice.appendChild(elementDeviceUuid);

			elementSimId = document.createElement(ELEMENT_SIM_ID);
			elementSimId.setTextContent(datas.getSimId());
			rootElementDevice.appendChild(elementSimId);

			elementMsisdn = document.createElement(ELEMENT_MSISDN);
			elementMsisdn.setTextContent(datas.getMsisdn());
			rootElementDevice.appendChild(elementMsisdn);

			elementOperator = document.createElement(ELEMENT_OPERATOR);
			elementOperator.setTextContent(datas.getOperator());
			rootElementDevice.appendChild(elementOperator);

			elementMcc = document.createElement(ELEMENT_MCC);
			elementMcc.setTextContent(datas.getMcc());
			rootElementDevice.appendChild(elementMcc);

			elementMnc = document.createElement(ELEMENT_MNC);
			elementMnc.setTextContent(datas.getMnc());
			rootElementDevice.appendChild(elementMnc);

			elementMacAddress = document.createElement(ELEMENT_MAC_ADDRESS);
			elementMacAddress.setTextContent(datas.getMacAddress());
			rootElementDevice.appendChild(elementMacAddress);

			elementPhoneType = document.createElement(ELEMENT_PHONE_TYPE);
			elementPhoneType.setTextContent(datas.getPhoneType());
			rootElementDevice.appendChild(elementPhoneType);

			elementPhoneTypeLabel = document.createElement(ELEMENT_PHONE_TYPE_LABEL);
			elementPhoneTypeLabel.setTextContent(datas.getPhoneTypeLabel());
			rootElementDevice.appendChild(elementPhoneTypeLabel);

			elementSimCountryCode = document.createElement(ELEMENT_SIM_COUNTRY_CODE);
			elementSimCountryCode.setTextContent(datas.getSimCountryCode());
			rootElementDevice.appendChild(elementSimCountryCode);

			elementSimOperator = document.createElement(ELEMENT_SIM_OPERATOR);
			elementSimOperator.setTextContent(datas.getSimOperator());
			rootElementDevice.appendChild(elementSimOperator);

			elementServiceProviderName = document.createElement(ELEMENT_SERVICE_PROVIDER_NAME);
			elementServiceProviderName.setTextContent(datas.getServiceProviderName());
			rootElementDevice.appendChild(elementServiceProviderName);

			elementImsi = document.createElement(ELEMENT_IMSI);
			elementImsi.setTextContent(datas.getImsi());
			rootElementDevice.appendChild(elementImsi);

			elementDisplayCountry = document.createElement(ELEMENT_DISPLAY_COUNTRY);
			elementDisplayCountry.setTextContent(datas.getDisplayCountry());
			rootElementDevice.appendChild(elementDisplayCountry);

			elementCountry = document.createElement(ELEMENT_COUNTRY);
			elementCountry.setTextContent(datas.getCountry());
			rootElementDevice.appendChild(elementCountry);

			elementIso3Country = document.createElement(ELEMENT_ISO3_COUNTRY);
			elementIso3Country.setTextContent(datas.getIso3Country());
			rootElementDevice.appendChild(elementIso3Country);

			elementDisplayLanguage = document.createElement(ELEMENT_DISPLAY_LANGUAGE);
			elementDisplayLanguage.setTextContent(datas.getDisplayLanguage());
			rootElementDevice.appendChild(elementDisplayLanguage);

			elementIso3Language = document.createElement(ELEMENT_ISO3_LANGUAGE);
			elementIso3Language.setTextContent(datas.getIso3Language());
			rootElementDevice.appendChild(elementIso3Language);

			elementLanguage = document.createElement(ELEMENT_LANGUAGE);
			elementLanguage.setTextContent(datas.getLanguage());
			rootElementDevice.appendChild(elementLanguage);

			elementLanguageName = document.createElement(ELEMENT_LANGUAGE_NAME);
			elementLanguageName.setTextContent(datas.getLanguageName());
			rootElementDevice.appendChild(elementLanguageName);

			/** **** CELL ****** */

			rootElementCells = document.createElement(ROOT_ELEMENT_CELLS);
			// CELLS always follows DEVICE, whether or not any cells are present.
			rootElement.appendChild(rootElementCells);

			// Every cell gets all three of GSM, CDMA and LTE, whatever kind of radio it describes.
			// With two cells, CELLS ends up with two CELL children of three blocks each.
			// getCells() is called again for each field read.
			for (int i = 0; i < datas.getCells().size(); i++) {

				// A fresh CELL is created for each index i, and all of cell i's values go under
				// it.
				rootElementCell = document.createElement(ROOT_ELEMENT_CELL);
				rootElementCells.appendChild(rootElementCell);

				// GSM block: ID, LOCATION_AREA, PSC, then the signal values ASU_LEVEL, DBM and
				// LEVEL.
				rootElementGsm = document.createElement(ROOT_ELEMENT_GSM);
				rootElementCell.appendChild(rootElementGsm);

				elementGsmId = document.createElement(ELEMENT_GSM_ID);
				elementGsmId.setTextContent(datas.getCells().get(i).getGsm().getId());
				rootElementGsm.appendChild(elementGsmId);

				elementGsmLocationArea = document.createElement(ELEMENT_GSM_LOCATION_AREA);
				elementGsmLocationArea.setTextContent(datas.getCells().get(i).getGsm().getLocationArea());
				rootElementGsm.appendChild(elementGsmLocationArea);

				elementGsmPsc = document.createElement(ELEMENT_GSM_PSC);
				elementGsmPsc.setTextContent(datas.getCells().get(i).getGsm().getPsc());
				rootElementGsm.appendChild(elementGsmPsc);

				elementGsmSignalAsuLevel = document.createElement(ELEMENT_GSM_SIGNAL_ASU_LEVEL);
				elementGsmSignalAsuLevel.setTextContent(datas.getCells().get(i).getGsm().getSignal_asuLevel());
				rootElementGsm.appendChild(elementGsmSignalAsuLevel);

				elementGsmSignalDbm = document.createElement(ELEMENT_GSM_SIGNAL_DBM);
				elementGsmSignalDbm.setTextContent(datas.getCells().get(i).getGsm().getSignal_dbm());
				rootElementGsm.appendChild(elementGsmSignalDbm);

				elementGsmSignalLevel = document.createElement(ELEMENT_GSM_SIGNAL_LEVEL);
				elementGsmSignalLevel.setTextContent(datas.getCells().get(i).getGsm().getSignal_level());
				rootElementGsm.appendChild(elementGsmSignalLevel);

				// CDMA block: base-station id and position, network and system ids, then eight
				// signal values, CDMA_ and EVDO_ variants included.
				rootElementCdma = document.createElement(ROOT_ELEMENT_CDMA);
				rootElementCell.appendChild(rootElementCdma);

				elementCdmaBaseStationId = document.createElement(ELEMENT_CDMA_BASE_STATION_ID);
				elementCdmaBaseStationId.setTextContent(datas.getCells().get(i).getCdma().getBaseStationId());
				rootElementCdma.appendChild(elementCdmaBaseStationId);

				elementCdmaBaseStationLatitude = document.createElement(ELEMENT_CDMA_BASE_STATION_LATITUDE);
				elementCdmaBaseStationLatitude.setTextContent(datas.getCells().get(i).getCdma().getBaseStationLatitude());
				rootElementCdma.appendChild(elementCdmaBaseStationLatitude);

				elementCdmaBaseStationLongitude = document.createElement(ELEMENT_CDMA_BASE_STATION_LONGITUDE);
				elementCdmaBaseStationLongitude.setTextContent(datas.getCells().get(i).getCdma().getBaseStationLongitude());
				rootElementCdma.appendChild(elementCdmaBaseStationLongitude);

				elementCdmaNetworkId = document.createElement(ELEMENT_CDMA_NETWORK_ID);
				elementCdmaNetworkId.setTextContent(datas.getCells().get(i).getCdma().getNetworkId());
				rootElementCdma.appendChild(elementCdmaNetworkId);

				elementCdmaSystemId = document.createElement(ELEMENT_CDMA_SYSTEM_ID);
				elementCdmaSystemId.setTextContent(datas.getCells().get(i).getCdma().getSystemId());
				rootElementCdma.appendChild(elementCdmaSystemId);

				elementCdmaSignalAsuLevel = document.createElement(ELEMENT_CDMA_SIGNAL_ASU_LEVEL);
				elementCdmaSignalAsuLevel.setTextContent(datas.getCells().get(i).getCdma().getSignal_asuLevel());
				rootElementCdma.appendChild(elementCdmaSignalAsuLevel);

				elementCdmaSignalCdmaDbm = document.createElement(ELEMENT_CDMA_SIGNAL_CDMA_DBM);
				elementCdmaSignalCdmaDbm.setTextContent(datas.getCells().get(i).getCdma().getSignal_cdma_dbm());
				rootElementCdma.appendChild(elementCdmaSignalCdmaDbm);

				elementCdmaSignalCdmaEcio = document.createElement(ELEMENT_CDMA_SIGNAL_CDMA_ECIO);
				elementCdmaSignalCdmaEcio.setTextContent(datas.getCells().get(i).getCdma().getSignal_ecio());
				rootElementCdma.appendChild(elementCdmaSignalCdmaEcio);

				elementCdmaSignalCdmaLevel = document.createElement(ELEMENT_CDMA_SIGNAL_CDMA_LEVEL);
				elementCdmaSignalCdmaLevel.setTextContent(datas.getCells().get(i).getCdma().getSignal_cdma_level());
				rootElementCdma.appendChild(elementCdmaSignalCdmaLevel);

				elementCdmaSignalDbm = document.createElement(ELEMENT_CDMA_SIGNAL_DBM);
				elementCdmaSignalDbm.setTextContent(datas.getCells().get(i).getCdma().getSignal_dbm());
				rootElementCdma.appendChild(elementCdmaSignalDbm);

				elementCdmaSignalEvdoDbm = document.createElement(ELEMENT_CDMA_SIGNAL_EVDO_DBM);
				elementCdmaSignalEvdoDbm.setTextContent(datas.getCells().get(i).getCdma().getSignal_evdo_dbm());
				rootElementCdma.appendChild(elementCdmaSignalEvdoDbm);

				elementCdmaSignalEvdoEcio = document.createElement(ELEMENT_CDMA_SIGNAL_EVDO_ECIO);
				elementCdmaSignalEvdoEcio.setTextContent(datas.getCells().get(i).getCdma().getSignal_evdo_ecio());
				rootElementCdma.appendChild(elementCdmaSignalEvdoEcio);

				elementCdmaSignalEvdoLevel = document.createElement(ELEMENT_CDMA_SIGNAL_EVDO_LEVEL);
				elementCdmaSignalEvdoLevel.setTextContent(datas.getCells().get(i).getCdma().getSignal_evdo_level());
				rootElementCdma.appendChild(elementCdmaSignalEvdoLevel);

				elementCdmaSignalEvdoSnr = document.createElement(ELEMENT_CDMA_SIGNAL_EVDO_SNR);
				elementCdmaSignalEvdoSnr.setTextContent(datas.getCells().get(i).getCdma().getSignal_evdo_snr());
				rootElementCdma.appendChild(elementCdmaSignalEvdoSnr);

				elementCdmaSignalLevel = document.createElement(ELEMENT_CDMA_SIGNAL_LEVEL);
				elementCdmaSignalLevel.setTextContent(datas.getCells().get(i).getCdma().getSignal_level());
				rootElementCdma.appendChild(elementCdmaSignalLevel);

				// LTE block: ID, MCC, MNC, PCI, TAC, then the signal values ending with
				// TIMING_ADVANCE.
				rootElementLte = document.createElement(ROOT_ELEMENT_LTE);
				rootElementCell.appendChild(rootElementLte);

				elementLteId = document.createElement(ELEMENT_LTE_ID);
				elementLteId.setTextContent(datas.getCells().get(i).getLte().getId());
				rootElementLte.appendChild(elementLteId);

				elementLteMcc = document.createElement(ELEMENT_LTE_MCC);
				elementLteMcc.setTextContent(datas.getCells().get(i).getLte().getMcc());
				rootElementLte.appendChild(elementLteMcc);

				elementLteMnc = document.createElement(ELEMENT_LTE_MNC);
				elementLteMnc.setTextContent(datas.getCells().get(i).getLte().getMnc());
				rootElementLte.appendChild(elementLteMnc);

				elementLtePci = document.createElement(ELEMENT_LTE_PCI);
				elementLtePci.setTextContent(datas.getCells().get(i).getLte().getPci());
				rootElementLte.appendChild(elementLtePci);

				elementLteTac = document.createElement(ELEMENT_LTE_TAC);
				elementLteTac.setTextContent(datas.getCells().get(i).getLte().getTac());
				rootElementLte.appendChild(elementLteTac);

				elementLteSignalAsuLevel = document.createElement(ELEMENT_LTE_SIGNAL_ASU_LEVEL);
				elementLteSignalAsuLevel.setTextContent(datas.getCells().get(i).getLte().getSignal_asuLevel());
				rootElementLte.appendChild(elementLteSignalAsuLevel);

				elementLteSignalDbm = document.createElement(ELEMENT_LTE_SIGNAL_DBM);
				elementLteSignalDbm.setTextContent(datas.getCells().get(i).getLte().getSignal_dbm());
				rootElementLte.appendChild(elementLteSignalDbm);

				elementLteSignalLevel = document.createElement(ELEMENT_LTE_SIGNAL_LEVEL);
				elementLteSignalLevel.setTextContent(datas.getCells().get(i).getLte().getSignal_level());
				rootElementLte.appendChild(elementLteSignalLevel);

				// TIMING_ADVANCE is the last child of LTE and closes the CELL for index i.
				elementLteSignalTimingAdvance = document.createElement(ELEMENT_LTE_SIGNAL_TIMING_ADVANCE);
				elementLteSignalTimingAdvance.setTextContent(datas.getCells().get(i).getLte().getSignal_timeAdvance());
				rootElementLte.appendChild(elementLteSignalTimingAdvance);

			}

			/** **** APPLICATION ****** */
			rootElementApplication = document.createElement(ROOT_ELEMENT_APPLICATION);
			// APPLICATION comes after all cells have been written.
			rootElement.appendChild(rootElementApplication);

			elementApplication_Name = document.createElement(ELEMENT_APPLICATION_NAME);
			elementApplication_Name.setTextContent(datas.getApplicationName());
			rootElementApplication.appendChild(elementApplication_Name);

			elementApplicationVersion = document.createElement(ELEMENT_APPLICATION_VERSION);
			elementApplicationVersion.setTextContent(datas.getApplicationVersion());
			rootElementApplication.appendChild(elementApplicationVersion);

			// The notification token goes under APPLICATION, next to the application name and
			// version.
			elementApplicationTokenNotif = document.createElement(ELEMENT_APPLICATION_TOKEN_NOTIF);
			elementApplicationTokenNotif.setTextContent(token);
			rootElementApplication.appendChild(elementApplicationTokenNotif);

			elementUserId = document.createElement(ELEMENT_USER_ID);
			elementUserId.setTextContent(user_id);
			rootElementApplication.appendChild(elementUserId);

			/** **** EVENT ****** */
			rootElementEvent = document.createElement(ROOT_ELEMENT_EVENT);
			// EVENT holds the view name, view duration, event name and view data, in that order.
			rootElement.appendChild(rootElementEvent);

			elementView_Name = document.createElement(ELEMENT_VIEW_NAME);
			elementView_Name.setTextContent(view_name);
			rootElementEvent.appendChild(elementView_Name);

			elementViewDuration = document.createElement(ELEMENT_VIEW_DURATION);
			elementViewDuration.setTextContent(view_duration);
			rootElementEvent.appendChild(elementViewDuration);

			elementEventName = document.createElement(ELEMENT_EVENT_NAME);
			elementEventName.setTextContent(event_name);
			rootElementEvent.appendChild(elementEventName);

			elementViewDatas = document.createElement(ELEMENT_VIEW_DATAS);
			elementViewDatas.setTextContent(view_datas);
			rootElementEvent.appendChild(elementViewDatas);

			/** **** NETWORK ****** */
			rootElementNetwork = document.createElement(ROOT_ELEMENT_NETWORK);
			// NETWORK carries connection, type, type label and IP address from the bean.
			rootElement.appendChild(rootElementNetwork);

			elementNetworkConnection = document.createElement(ELEMENT_NETWORK_CONNECTION);
			elementNetworkConnection.setTextContent(datas.getNetworkConnection());
			rootElementNetwork.appendChild(elementNetworkConnection);

			elementNetworkType = document.createElement(ELEMENT_NETWORK_TYPE);
			elementNetworkType.setTextContent(datas.getNetworkType());
			rootElementNetwork.appendChild(elementNetworkType);

			elementNetworkTypeLabel = document.createElement(ELEMENT_NETWORK_TYPE_LABEL);
			elementNetworkTypeLabel.setTextContent(datas.getNetworkTypeLabel());
			rootElementNetwork.appendChild(elementNetworkTypeLabel);

			elementIpAddress = document.createElement(ELEMENT_IP_ADDRESS);
			elementIpAddress.setTextContent(datas.getIpAddress());
			rootElementNetwork.appendChild(elementIpAddress);

			/** **** GEOLOCALISATION ****** */
			rootElementLocation = document.createElement(ROOT_ELEMENT_LOCATION);
			// GEOLOC is the last section, so LONGITUDE is the final element before the root
			// closes.
			rootElement.appendChild(rootElementLocation);

			elementUserLatitude = document.createElement(ELEMENT_USER_LATITUDE);
			elementUserLatitude.setTextContent(latitude);
			rootElementLocation.appendChild(elementUserLatitude);

			elementUserLongitude = document.createElement(ELEMENT_USER_LONGITUDE);
			elementUserLongitude.setTextContent(longitude);
			rootElementLocation.appendChild(elementUserLongitude);

			// The transformer has no output properties set, and with the defaults it writes an XML
			// declaration before the root tag; the trimming after the try block strips it.
			transformer = TransformerFactory.newInstance().newTransformer();
			// The StringWriter collects the whole output in memory, and toString returns the
			// complete request.
			writer = new StringWriter();
			result = new StreamResult(writer);

			/** **** BUILD XML FILE ****** */
			transformer.transform(new DOMSource(rootElement), result);
			// Only DOMSource(rootElement) is transformed, so the output contains the root
			// element's subtree.
			xml = writer.toString();

		} catch (final ParserConfigurationException e) {
			// Each catch only logs, and only when Config.DEBUG is set; in every case control goes
			// on to the trimming and return below.
			if (Config.DEBUG) {
				Log.e(TAG, "ParserConfigurationException", e);
			}

		} catch (final TransformerConfigurationException e) {
			// Raised when newTransformer cannot create a transformer; logged under the same debug
			// rule.
			if (Config.DEBUG) {
				Log.e(TAG, "TransformerConfigurationException", e);
			}
		} catch (final TransformerFactoryConfigurationError e) {
			// This is an Error subclass thrown by TransformerFactory.newInstance, caught here so
			// the method still returns a string.
			if (Config.DEBUG) {
				Log.e(TAG, "TransformerFactoryConfigurationError", e);
			}
		} catch (final TransformerException e) {
			// Raised by transform() itself during serialization.
			if (Config.DEBUG) {
				Log.e(TAG, "TransformerException", e);
			}
		}

		// Cuts everything up to and including the last "?>". For "<?xml version=\"1.0\"
		// encoding=\"UTF-8\"?><HCNX_STAT_REQUEST>…", i is the index of "?>" and substring(i + 2)
		// begins at "<HCNX_STAT_REQUEST>".
		if (xml.contains("?>")) {

			// lastIndexOf is used, so when the string contains more than one "?>" the cut falls
			// after the final one.
			final int i = xml.lastIndexOf("?>");
			xml = xml.substring(i + 2);

		} else if (xml.length() > 38) {
			// With no "?>" present, a string longer than 38 characters loses exactly its first 38;
			// a 100-character string comes back as its last 62.
			xml = xml.substring(38);
		} else {
			// A string of 38 characters or fewer without "?>" is returned unchanged; the case is
			// only logged.
			if (Config.DEBUG) {
				Log.i(TAG, "Length < 38");
			}
		}

		// The value is also left in the static xml field, where it stays until the next call
		// overwrites it.
		return xml;
	}

	/**
	 * Always returns a status object. A parsed reply gives the handler's result; bad input or a
	 * parse error gives an error status whose code depends on Config.DEBUG.
	 */
	public static HCNX_highTracker_WS_Status decode_Xml_Trame(String xml_response) {

		// Assigned on every branch below before the return.
		HCNX_highTracker_WS_Status ws_status;

		// "".equals(null) is false, so a null reply passes the first test and is stopped by the
		// null check; null and empty strings both go to the else branch.
		if (!"".equals(xml_response) && xml_response != null) {

			// A fresh handler starts with code 0 and an empty label, so text from an earlier reply
			// cannot leak into this one.
			hcnxStatRequest_XmlParser = new HcnxStatRequest_XmlParser();

			try {
				// android.util.Xml.parse runs the whole SAX parse synchronously, calling the
				// handler's methods in document order before it returns.
				Xml.parse(xml_response, hcnxStatRequest_XmlParser);
				// If the reply has neither CODE nor LABEL, this is the NO_ERROR status set up in
				// startDocument.
				ws_status = hcnxStatRequest_XmlParser.getWs_status();
			} catch (final SAXException e) {
				// On a SAX error, debug builds report ERROR_SAX and its label, and other builds
				// report ERROR_HTTP instead.
				if (Config.DEBUG) {
					if (Config.DEBUG) {
						Log.i(TAG, "xml parse error : " + e.getMessage());
					}
					ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.ERROR_SAX, HCNX_highTracker_WS_Status.LABEL_ERROR_SAX);
				} else {
					ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.ERROR_HTTP, HCNX_highTracker_WS_Status.LABEL_ERROR_HTTP);
				}
			}
		} else {
			// A null or empty reply yields ERROR_PARAMETERS in debug builds and ERROR_HTTP
			// otherwise.
			if (Config.DEBUG) {
				Log.i(TAG, "xml_response is null");
				ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.ERROR_PARAMETERS, HCNX_highTracker_WS_Status.LABEL_ERROR_PARAMETERS);
			} else {
				ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.ERROR_HTTP, HCNX_highTracker_WS_Status.LABEL_ERROR_HTTP);
			}
		}

		// The caller tells outcomes apart only by the id and label inside this object.
		return ws_status;
	}

	/**
	 * SAX handler for the reply. It remembers the name of the element now open and, inside
	 * characters, writes LABEL text to the status label and CODE text to the status id. Every
	 * other element is ignored.
	 */
	static class HcnxStatRequest_XmlParser implements Hcnx_XmlParser {

		/**
		 * Tag names are compared with qName exactly and case-sensitively, so a namespaced or
		 * differently cased tag matches neither.
		 */
		private final String CODE = "CODE";
		/**
		 * Last parsed CODE value, or ERROR_SAX when a chunk fails to parse.
		 */
		private int code = 0;
		private final String LABEL = "LABEL";
		/**
		 * Accumulates LABEL text across characters calls; it starts empty for each new parser.
		 */
		private String label = "";

		/**
		 * Null outside any element and right after a closing tag.
		 */
		private String currentNode;
		/**
		 * Null until startDocument runs; the SAX parser calls that first, before any characters
		 * event.
		 */
		private HCNX_highTracker_WS_Status ws_status;

		/**
		 * Constructor with nothing to set up; field initializers supply the starting code and
		 * label.
		 */
		HcnxStatRequest_XmlParser() {
			super();
		}

		/**
		 * Each parse starts from NO_ERROR, which stays in place unless CODE or LABEL text
		 * overwrites it.
		 */
		public void startDocument() throws SAXException {
			ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.NO_ERROR, HCNX_highTracker_WS_Status.LABEL_NO_ERROR);
		}

		/**
		 * Only logs; the finished status is read afterward through getWs_status.
		 */
		public void endDocument() throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "EndDocument");
			}
		}

		/**
		 * The qName that arrives here is the value later compared against CODE and LABEL.
		 */
		public void startElement(String uri, String localName, String qName, Attributes atts) throws SAXException {

			if (Config.DEBUG) {
				Log.i(TAG, "StartElement : qName=" + qName);
			}
			// currentNode is overwritten on every start tag and cleared in endElement, so only
			// text inside this element is attributed to it.
			currentNode = qName;

		}

		/**
		 * Clearing here means text after a closing tag, such as whitespace before the next
		 * sibling, matches neither LABEL nor CODE.
		 */
		public void endElement(String uri, String localName, String qName) throws SAXException {

			if (Config.DEBUG) {
				Log.i(TAG, "EndElement : uri=" + uri + ", qName=" + qName);
			}
			currentNode = null;
		}

		/**
		 * The prefix-mapping, whitespace, processing-instruction, locator and skipped-entity
		 * callbacks below only log in debug builds and change no state.
		 */
		public void startPrefixMapping(String prefix, String uri) throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "startPrefixMapping : prefix=" + prefix + ", uri=" + uri);
			}
		}

		public void endPrefixMapping(String prefix) throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "endPrefixMapping : prefix=" + prefix);
			}
		}

		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "IgnorableWhitespace : ch=" + String.valueOf(ch) + ", start=" + start + ", length=" + length);
			}
		}

		public void processingInstruction(String target, String data) throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "processingInstruction : target=" + target + ", data=" + data);
			}
		}

		public void setDocumentLocator(Locator locator) {
			if (Config.DEBUG) {
				Log.i(TAG, "setDocumentLocator : locator=" + locator);
			}
		}

		public void skippedEntity(String name) throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "skippedEntity : name=" + name);
			}
		}

		/**
		 * Runs for each text chunk. Any element other than LABEL or CODE leaves the status
		 * unchanged.
		 */
		public void characters(char ch[], int start, int length) throws SAXException {
			// String.valueOf(ch) logs the whole buffer, which may hold more than the slice from
			// start to start + length.
			if (Config.DEBUG) {
				Log.i(TAG, "characters : ch=" + String.valueOf(ch) + ", start=" + start + ", length=" + length);
			}

			// Text for LABEL is added to the label. SAX may deliver one text node in several
			// characters() calls, and the pieces are joined.
			if (LABEL.equals(currentNode)) {
				// String.valueOf(ch, start, length) throws IndexOutOfBoundsException if the range
				// lies outside ch; the catch then replaces the whole label with LABEL_ERROR_SAX.
				try {
					label += String.valueOf(ch, start, length);
					if (Config.DEBUG) {
						Log.e(TAG, "LABEL =" + label);
					}
				} catch (final IndexOutOfBoundsException e) {
					// This replaces the accumulated text, so a chunk arriving later is appended
					// after the error label.
					label = HCNX_highTracker_WS_Status.LABEL_ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "IndexOutOfBoundsException", e);
					}
				} catch (final NullPointerException e) {
					label = HCNX_highTracker_WS_Status.LABEL_ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "NullPointerException", e);
					}
				} catch (final NumberFormatException e) {
					label = HCNX_highTracker_WS_Status.LABEL_ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "NumberFormatException", e);
					}
				}
				// The status label is updated after every chunk, so once the element ends it holds
				// all the joined text.
				ws_status.setStatus_label(label);
				if (Config.DEBUG) {
					Log.i(TAG, "label_error = " + label);
				}

			} else if (CODE.equals(currentNode)) {
				// Unlike the label, each CODE chunk is parsed on its own and replaces the previous
				// code.
				try {
					// parseInt does not trim, so "200" gives 200, while " 200" or "abc" throws
					// NumberFormatException and the code becomes ERROR_SAX.
					code = Integer.parseInt(String.valueOf(ch, start, length));
					if (Config.DEBUG) {
						Log.e(TAG, "CODE =" + code);
					}
				} catch (final IndexOutOfBoundsException e) {
					// IndexOutOfBoundsException and NullPointerException from building the string
					// are handled like a bad number: the code becomes ERROR_SAX.
					code = HCNX_highTracker_WS_Status.ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "IndexOutOfBoundsException", e);
					}
				} catch (final NullPointerException e) {
					code = HCNX_highTracker_WS_Status.ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "NullPointerException", e);
					}
				} catch (final NumberFormatException e) {
					code = HCNX_highTracker_WS_Status.ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "NumberFormatException", e);
					}
				}
				// The status id follows the latest chunk, so the final CODE chunk decides the id.
				ws_status.setStatus_id(code);
				if (Config.DEBUG) {
					Log.i(TAG, "id_error = " + code);
				}
			}
		}

		/**
		 * Returns the status built by the latest parse, or null if no parse has started yet.
		 */
		public HCNX_highTracker_WS_Status getWs_status() {
			return ws_status;
		}

		/**
		 * Returns null; decode_Xml_Trame reads the result through getWs_status instead.
		 */
		@Override
		public String getWS_Status() {
			return null;
		}
	}

}
