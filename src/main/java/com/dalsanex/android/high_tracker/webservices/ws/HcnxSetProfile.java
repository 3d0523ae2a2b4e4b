/*
 * Builds the XML request for the HCNX_SET_PROFILE web service call and decodes the XML reply into
 * a status object. build_Xml_Trame fills a fresh DOM with seven child elements under the root and
 * serializes it with a Transformer into the static xml field. It then strips the leading XML
 * declaration and turns the escaped angle brackets back into literal ones. decode_Xml_Trame runs a
 * SAX parse with the nested parser, which tracks the current element name and writes the CODE and
 * LABEL text into a status object it creates when the document starts. All the working objects are
 * static fields, so every call reuses and overwrites the same shared state.
 */
package com.dalsanex.android.high_tracker.webservices.ws;

import android.util.Log;
import android.util.Xml;

import com.dalsanex.android.Config;
import com.dalsanex.android.high_tracker.beans.DataTracker;
import com.dalsanex.android.high_tracker.webservices.Hcnx_XmlParser;
import com.dalsanex.android.high_tracker.webservices.WebServices;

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

public class HcnxSetProfile {
	/***********************************************************************************
	 * ATTRIBUTES
	 ***********************************************************************************/
	private static String TAG = HcnxSetProfile.class.toString();
	/**
	 * Holds the result of the latest build and is returned by build_Xml_Trame; it starts as the
	 * empty string, and if an exception is caught during a build it keeps whatever value it held
	 * before.
	 */
	private static String xml = "";

	//each xml tag for trame
	//between tag document
	private static String ROOT_ELEMENT = "HCNX_SET_PROFILE";
	private static String ELEMENT_ID_MEMBRE = "ID_MEMBRE";
	private static String ELEMENT_UUID = "UUID";
	private static String ELEMENT_APP_NAME = "APP_NAME";
	private static String ELEMENT_APP_VERSION = "APP_VERSION";
	private static String ELEMENT_TOKEN = "TOKEN";
	private static String ELEMENT_OS = "OS";
	private static String ELEMENT_DATAS = "DATAS";


	// Document that will contain HCNX_SET_PROFILE nodes. The whole xml trame
	private static Document document;

	//HcnxSet_Profile parser
	private static HcnxSetProfile_XmlParser hcnxSetProfile_XmlParser;

	/**
	 * Each of the following builder, element and transformer fields is reassigned on every
	 * build_Xml_Trame call and only used within that call.
	 */
	private static DocumentBuilderFactory documentBuilderFactory;
	private static DocumentBuilder documentBuilder;
	private static Element rootElement;
	private static Element elementDatas;
	private static Element elementToken;
	private static Element elementOs;
	private static Element elementAppVersion;
	private static Element elementAppName;
	private static Element elementUuid;
	private static Element elementIdMembre;

	private static Transformer transformer;
	private static StringWriter writer;
	private static StreamResult result;


	/***********************************************************************************
	 * METHODS
	 ***********************************************************************************/

	/**
	 * Build xml_trame, without the xml declaration
	 * 
	 * @param data_tracker source of uuid, application name, version and os
	 * @param id_membre
	 * @param token
	 * @param datas
	 * @return the xml trame
	 */
	public static String build_Xml_Trame(DataTracker data_tracker, String id_membre, String token, String datas){		
		try {
			// initialisation des objets permetant de builder le xml
			documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			document = documentBuilder.newDocument();

			// Definition de l'element Racine
			rootElement = document.createElement(ROOT_ELEMENT);
			document.appendChild(rootElement);

			// Element ID_MEMBRE
			elementIdMembre = document.createElement(ELEMENT_ID_MEMBRE);
			// setTextContent stores plain text, so markup characters in these values are escaped
			// when serialized; the replacements at the end of the method undo that for < and >.
			elementIdMembre.setTextContent(id_membre);
			rootElement.appendChild(elementIdMembre);

			// Element UUID
			// Le text contenu par l'element est ajouté
			elementUuid = document.createElement(ELEMENT_UUID);
			elementUuid.setTextContent(data_tracker.getDeviceUuid());
			rootElement.appendChild(elementUuid);

			// Element APP_NAME
			// Le text contenu par l'element est ajouté
			elementAppName = document.createElement(ELEMENT_APP_NAME);
			elementAppName.setTextContent(data_tracker.getApplicationName());
			rootElement.appendChild(elementAppName);

			// Element APP_VERSION
			// Le text contenu par l'element est ajouté
			elementAppVersion = document.createElement(ELEMENT_APP_VERSION);
			elementAppVersion.setTextContent(data_tracker.getApplicationVersion());
			rootElement.appendChild(elementAppVersion);

			// Element TOKEN
			// Le text contenu par l'element est ajouté
			elementToken = document.createElement(ELEMENT_TOKEN);
			elementToken.setTextContent(token);
			rootElement.appendChild(elementToken);

			// Element OS
			// Le text contenu par l'element est ajouté
			elementOs = document.createElement(ELEMENT_OS);
			elementOs.setTextContent(data_tracker.getOs());
			rootElement.appendChild(elementOs);

			// Element DATAS
			// Le text contenu par l'element est ajouté
			elementDatas = document.createElement(ELEMENT_DATAS);
			elementDatas.setTextContent(datas);
			rootElement.appendChild(elementDatas);

			// definition des objets permettant de transformer le document en string
			transformer = TransformerFactory.newInstance().newTransformer();
			writer = new StringWriter();
			result = new StreamResult(writer);

			// creation du xml en mémoire
			transformer.transform(new DOMSource(HcnxSetProfile.rootElement), result);

			xml = writer.toString();

		} catch (ParserConfigurationException e) {
			if (Config.DEBUG) {
				Log.e(TAG, "ParserConfigurationException", e);
			}
		} catch (TransformerConfigurationException e) {
			if (Config.DEBUG){
				Log.e(TAG, "TransformerConfigurationException", e);
			}
		} catch (TransformerFactoryConfigurationError e) {
			if (Config.DEBUG) {
				Log.e(TAG, "TransformerFactoryConfigurationError", e);
			}
		} catch (TransformerException e) {
			if (Config.DEBUG) {
				Log.e(TAG, "TransformerException", e);
			}
		}


		/* DEBUT retrait de la déclaration xml */
		//recherche de la position de "?>" dans la chaine de caractere de la trame xml
		if (xml.contains("?>")) {
			// lastIndexOf takes the last "?>"; for output such as <?xml ...
			// ?><HCNX_SET_PROFILE>...</HCNX_SET_PROFILE>, the substring keeps only the part from
			// <HCNX_SET_PROFILE> onward.
			int position_caractere = xml.lastIndexOf("?>");
			//recuperation de la partie de la chaine après "?>"
			xml = xml.substring(position_caractere + 2);
		} else {
			//impossible de retirer la déclaration 
			if (xml.length() > 38) {
				// Without "?>", the first 38 characters are dropped; strings of 38 characters or
				// fewer are left unchanged and only logged.
				xml = xml.substring(38);
			} else {
				if (Config.DEBUG) {
					Log.i(TAG, "Length < 38");
				}
			}	
		}
		/*  FIN retrait de la déclaration xml */

		/* Controles */
		if (xml != null && !"".equals(xml)) {
			// The replacement runs over the whole string, not just DATAS. If datas "<A>1</A>" was
			// serialized as "&lt;A&gt;1&lt;/A&gt;", it becomes raw "<A>1</A>" markup inside DATAS,
			// and the same happens to id_membre or token text. "&lt;" has no regex metacharacters,
			// so replaceAll matches it literally.
			if (xml.contains("&lt;")) {
				if (Config.DEBUG) {
					Log.i(WebServices.class.toString(), "xml has &lt;");
				}
				xml = xml.replaceAll("&lt;", "<");
			} else {
				if (Config.DEBUG) {
					Log.i(WebServices.class.toString(), "xml has not &lt;");
				}
			}

			if (xml.contains("&gt;")) {
				if (Config.DEBUG) {
					Log.i(WebServices.class.toString(), "xml has &gt;");
				}
				xml = xml.replaceAll("&gt;", ">");
			} else {
				if (Config.DEBUG) {
					Log.i(WebServices.class.toString(), "xml contains not &gt;");
				}
			}

		} else {
			if (Config.DEBUG) {
				Log.e(WebServices.class.toString(), "xml is null or empty");
			}
		}

		return xml;
	}


	/**
	 * Decode the xml_response. Contains ws_status.
	 * 
	 * @param xml_response
	 * @return the status read from the response, or an error status
	 */
	public static HCNX_highTracker_WS_Status decode_Xml_Trame (String xml_response){
		//resultat de la methode
		HCNX_highTracker_WS_Status ws_status;

		// "".equals(null) is false, so a null response reaches the null check and falls into the
		// else branch instead of throwing.
		if (!"".equals(xml_response) && xml_response != null) {

			// A new parser per call means code and label start from 0 and "" for every response
			// instead of carrying over from an earlier parse.
			hcnxSetProfile_XmlParser = new HcnxSetProfile_XmlParser();

			//parsing du xml
			try {
				Xml.parse(xml_response, hcnxSetProfile_XmlParser);
				// The returned status is the one created in startDocument and then updated by
				// characters for the CODE and LABEL elements.
				ws_status = hcnxSetProfile_XmlParser.getWs_status();
			} catch (SAXException e) {
				if (Config.DEBUG) {
					if (Config.DEBUG) {
						Log.i(TAG, "xml parse error : " + e.getMessage());
					}
					// The status on a parse failure depends on Config.DEBUG: ERROR_SAX in debug
					// builds, ERROR_HTTP otherwise; the empty or null input branch below follows
					// the same pattern with ERROR_PARAMETERS.
					ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.ERROR_SAX, HCNX_highTracker_WS_Status.LABEL_ERROR_SAX);
				} else {
					ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.ERROR_HTTP, HCNX_highTracker_WS_Status.LABEL_ERROR_HTTP);
				}
			}

		} else {
			if (Config.DEBUG) {
				Log.i(TAG, "xml_response is null");
				ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.ERROR_PARAMETERS, HCNX_highTracker_WS_Status.LABEL_ERROR_PARAMETERS);
			} else {
				ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.ERROR_HTTP, HCNX_highTracker_WS_Status.LABEL_ERROR_HTTP);
			}
		}

		return ws_status;
	}

	/***********************************************************************************
	 * SUBCLASS
	 ***********************************************************************************/

	static class HcnxSetProfile_XmlParser implements Hcnx_XmlParser {

		/**
		 * Name of the element whose text is being read; null between a closing tag and the next
		 * opening tag.
		 */
		private String currentNode;

		private HCNX_highTracker_WS_Status ws_status;

		private final String CODE = "CODE";
		/**
		 * Last parsed CODE value; it stays 0 if the response has no CODE element.
		 */
		private int code = 0;
		private final String LABEL = "LABEL";
		/**
		 * Accumulates LABEL text across character chunks, starting empty for each parser instance.
		 */
		private String label = "";

		@Override
		public void startDocument() throws SAXException {

			// Runs before any element, so a response with neither CODE nor LABEL yields a NO_ERROR
			// status.
			ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.NO_ERROR, HCNX_highTracker_WS_Status.LABEL_NO_ERROR);
		}

		@Override
		public void endDocument() throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "EndDocument");
			}
		}

		@Override
		public void startElement(String uri, String localName, String qName,
				Attributes atts) throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "StartElement : qName=" + qName);
			}
			// currentNode is cleared at the closing tag, so text between elements (such as the
			// indentation after </LABEL> or </CODE>) is routed to no element.
			currentNode = qName;
		}


		@Override
		public void endElement(String uri, String localName, String qName)
				throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "EndElement : uri=" + uri + ", qName=" + qName);
			}
			currentNode = null;
		}

		@Override
		public void startPrefixMapping(String prefix, String uri)
				throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "startPrefixMapping : prefix=" + prefix + ", uri=" + uri);
			}
		}

		@Override
		public void endPrefixMapping(String prefix) throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "endPrefixMapping : prefix=" + prefix);
			}
		}

		@Override
		public void ignorableWhitespace(char[] ch, int start, int length)
				throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "IgnorableWhitespace : ch=" + String.valueOf(ch) + ", start=" + start + ", length=" + length);
			}
		}

		@Override
		public void processingInstruction(String target, String data)
				throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "processingInstruction : target=" + target + ", data=" + data);
			}
		}

		@Override
		public void setDocumentLocator(Locator locator) {
			if (Config.DEBUG) {
				Log.i(TAG, "setDocumentLocator : locator=" + locator);
			}
		}

		@Override
		public void skippedEntity(String name) throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "skippedEntity : name=" + name);
			}
		}

		@Override
		public void characters(char[] ch, int start, int length)
				throws SAXException {
			if (Config.DEBUG) {
				Log.i(TAG, "characters : ch=" +String.valueOf(ch) + ", start=" + start + ", length=" + length);
			}

			// Element names are matched by qName exactly and case-sensitively, so a tag named
			// "label" would be ignored.
			if (LABEL.equals(currentNode)) {
				try {
					// SAX may deliver one element's text in several calls; the chunks are joined.
					label += String.valueOf(ch, start, length);
					if (Config.DEBUG) {
						Log.e(TAG, "LABEL =" + label);
					}
				} catch (IndexOutOfBoundsException e) {
					label = HCNX_highTracker_WS_Status.LABEL_ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "IndexOutOfBoundsException", e);
					}
				} catch (NullPointerException e) {
					label = HCNX_highTracker_WS_Status.LABEL_ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "NullPointerException", e);
					}
				} catch (NumberFormatException e) {
					label = HCNX_highTracker_WS_Status.LABEL_ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "NumberFormatException", e);
					}
				}

				// The status label is updated after every chunk, so once parsing ends it holds the
				// whole joined text.
				ws_status.setStatus_label(label);
				if (Config.DEBUG) {
					Log.i(TAG, "label_error = " + label);
				}
			}
			else if (CODE.equals(currentNode)) {
				try {
					// Each chunk is parsed on its own with no trimming: "0" gives 0, while text
					// such as " 12" or a number split across two calls throws
					// NumberFormatException and sets ERROR_SAX.
					code = Integer.parseInt(String.valueOf(ch, start, length));
					if (Config.DEBUG) {
						Log.e(TAG, "CODE =" + code);
					}
				} catch (IndexOutOfBoundsException e) {
					code = HCNX_highTracker_WS_Status.ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "IndexOutOfBoundsException", e);
					}
				} catch (NullPointerException e) {
					code = HCNX_highTracker_WS_Status.ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "NullPointerException", e);
					}
				} catch (NumberFormatException e) {
					code = HCNX_highTracker_WS_Status.ERROR_SAX;
					if (Config.DEBUG) {
						Log.e(TAG, "NumberFormatException", e);
					}
				}

				// The status id is overwritten on every CODE chunk, so the last chunk decides the
				// final value.
				ws_status.setStatus_id(code);
				if (Config.DEBUG) {
					Log.i(TAG, "id_error = " + code);
				}

			}
		}

		/**
		 * @return the ws_status
		 */
		public HCNX_highTracker_WS_Status getWs_status() {
			return ws_status;
		}

		@Override
		public String getWS_Status() {
			return null;
		}
	}
}
