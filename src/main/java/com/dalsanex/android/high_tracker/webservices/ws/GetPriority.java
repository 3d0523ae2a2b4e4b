/*
 * Builds the XML request body for a priority web service and decodes that service's XML reply.
 * build_Xml_Trame serializes a DOM holding only an empty GET_PRIORITY root element and strips any
 * XML declaration from the resulting text. decode_Xml_Trame passes the reply to a fresh SAX
 * handler, which records the text of the CODE and LABEL elements in a status object. A numeric
 * CODE is also stored as the priority in Hcnx_Analytics. The builder objects, the transformer and
 * the last built xml are kept in static fields that every call overwrites.
 */
package com.dalsanex.android.high_tracker.webservices.ws;

import android.util.Log;
import android.util.Xml;

import com.dalsanex.android.Config;
import com.dalsanex.android.high_tracker.beans.Hcnx_Analytics;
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

public class GetPriority {

	
	private static String TAG = GetPriority.class.toString();
	
	private static DocumentBuilderFactory documentBuilderFactory;
	private static DocumentBuilder documentBuilder;
	private static Document document;
	
	private static String ROOT_ELEMENT = "GET_PRIORITY";
	private static Element rootElement;
	 
	private static Transformer transformer;
	private static StringWriter writer;
	private static StreamResult result;
	
	/**
	 * Keeps the last built body between calls. If a later build throws, the stripping below runs
	 * again on this old value.
	 */
	private static String xml = "";
	
	private static GetPriority_XmlParser getPriority_XmlParser;
	
	/** Renvoi la trame xml à envoyé au WebService
	 * 
	 * @return
	 */
	public static String build_Xml_Trame(){
		try {
			documentBuilderFactory = DocumentBuilderFactory.newInstance();
			documentBuilder = documentBuilderFactory.newDocumentBuilder();
			document = documentBuilder.newDocument();
			
			rootElement = document.createElement(ROOT_ELEMENT);
			document.appendChild(rootElement);
			
			transformer = TransformerFactory.newInstance().newTransformer();
			
			writer = new StringWriter();
			result = new StreamResult(writer);
			// Only the root element is transformed. Any XML declaration the transformer writes is
			// removed by the block below.
			transformer.transform(new DOMSource(rootElement), result);
	  
			xml = writer.toString();
			
		} catch (ParserConfigurationException e) {
			if(Config.DEBUG)
				Log.e(TAG, "ParserConfigurationException", e);
		} catch (TransformerConfigurationException e) {
			if(Config.DEBUG)
				Log.e(TAG, "TransformerConfigurationException", e);
		} catch (TransformerFactoryConfigurationError e) {
			if(Config.DEBUG)
				Log.e(TAG, "TransformerFactoryConfigurationError", e);
		} catch (TransformerException e) {
			if(Config.DEBUG)
				Log.e(TAG, "TransformerException", e);
		}
		
		// Retire la declaration XML en tete de trame
		if(xml.contains("?>")){
			// Everything up to and including the last "?>" is dropped. For example, "<?xml
			// version="1.0"?><GET_PRIORITY/>" becomes "<GET_PRIORITY/>".
			int i = xml.lastIndexOf("?>");
			xml = xml.substring(i+2);
		}else if(xml.length()>38){
			xml = xml.substring(38);
		}else{
			if(Config.DEBUG)
				Log.i(TAG, "Length < 38");
		}
		
		return xml;
	}
	
	/**
	 * Parses xml_response with Android's Xml.parse into a handler created for this call, so label
	 * text never carries over from an earlier reply. A malformed reply makes Xml.parse throw
	 * SAXException to the caller before Hcnx_Analytics is touched. For
	 * <CODE>3</CODE><LABEL>ok</LABEL>, the priority becomes 3 and the returned status has id 3 and
	 * label "ok".
	 */
	public static HCNX_highTracker_WS_Status decode_Xml_Trame(String xml_response) throws SAXException{
		
		HCNX_highTracker_WS_Status ws_status;

		getPriority_XmlParser = new GetPriority_XmlParser();

		if (getPriority_XmlParser != null) {
			Xml.parse(xml_response, getPriority_XmlParser);
			// getPriority is null when no numeric CODE text was read; the stored priority then stays.
			Integer priority = getPriority_XmlParser.getPriority();

			if (priority != null) {
				Hcnx_Analytics.setPriority(priority);
			}
			ws_status = getPriority_XmlParser.getWs_status();
		} else {
			if (Config.DEBUG)
				Log.e(TAG, "decodeXml_GetPriority, parserGetPriority=null");
			ws_status = new HCNX_highTracker_WS_Status(
					HCNX_highTracker_WS_Status.ERROR_SAX,
					HCNX_highTracker_WS_Status.LABEL_ERROR_SAX);
		}

		return ws_status;
	}
	
	
	/**
	 * SAX handler whose state lasts for one parse. currentNode names the open element, code and
	 * priority come from CODE text, and label gathers LABEL text. startDocument must run before
	 * characters, because ws_status is created there.
	 */
	static class GetPriority_XmlParser implements Hcnx_XmlParser{
		
		//Current data
		private String currentNode;
 
		//HCNX_Web_Status
		private HCNX_highTracker_WS_Status ws_status;
		
		private final String CODE ="CODE";
		private int code=0;
		/**
		 * Stays null until a CODE text chunk parses as an integer. A later chunk that fails to
		 * parse does not reset it.
		 */
		private Integer priority=null;
		private final String LABEL="LABEL";
		private String label="";

		public Integer getPriority(){
			return priority;
		}

		public HCNX_highTracker_WS_Status getWs_status() {
			return ws_status;
		}

		@Override
		public void startDocument() throws SAXException {
			// Each document starts as NO_ERROR with label "ok". These values change only if CODE
			// or LABEL text appears.
			ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.NO_ERROR,
					HCNX_highTracker_WS_Status.LABEL_NO_ERROR);
		}
		
		@Override
		public void endDocument() throws SAXException {
			if(Config.DEBUG)
				Log.i(TAG, "EndDocument");
		}
		
		@Override
		public void startElement(String uri, String localName, String qName, Attributes atts)
				throws SAXException {
			if(Config.DEBUG)
				Log.i(TAG, "StartElement : qName="+qName);
			// currentNode is cleared at the closing tag, so text between elements belongs to none.
			currentNode=qName;
		}
		
		@Override
		public void endElement(String uri, String localName, String qName) throws SAXException {
			if(Config.DEBUG)
				Log.i(TAG, "EndElement : uri="+uri+", qName="+qName);
			currentNode=null;
		}
		
		@Override
		public void startPrefixMapping(String prefix, String uri) throws SAXException {
			if(Config.DEBUG)
				Log.i(TAG, "startPrefixMapping : prefix="+prefix+", uri="+uri);
		}
		
		@Override
		public void endPrefixMapping(String prefix) throws SAXException {
			if(Config.DEBUG)
				Log.i(TAG, "endPrefixMapping : prefix="+prefix);
		}
		
		@Override
		public void ignorableWhitespace(char[] ch, int start, int length) throws SAXException {
			if(Config.DEBUG)
				Log.i(TAG, "IgnorableWhitespace : ch="+String.valueOf(ch)+", start="+start+", length="+length);
		}
		
		@Override
		public void processingInstruction(String target, String data) throws SAXException {
			if(Config.DEBUG)
				Log.i(TAG, "processingInstruction : target="+target+", data="+data);
		}
		
		@Override
		public void setDocumentLocator(Locator locator) {
			if(Config.DEBUG)
				Log.i(TAG, "setDocumentLocator : locator="+locator);
		}
		
		@Override
		public void skippedEntity(String name) throws SAXException {
			if(Config.DEBUG)
				Log.i(TAG, "skippedEntity : name="+name);
		}
		
		@Override
		public void characters(char[] ch, int start, int length) throws SAXException {
			if(Config.DEBUG)
				Log.i(TAG, "characters : ch="+String.valueOf(ch)+", start="+start+", length="+length);
			// Element names are compared with qName exactly and case-sensitively.
			if(LABEL.equals(currentNode)){
					try{
				// characters may be called several times for one text node; the chunks are joined.
				label += String.valueOf(ch, start, length);
				if(Config.DEBUG)
					Log.e(TAG, LABEL+" ="+label);
					}
					catch(IndexOutOfBoundsException e){
						label = HCNX_highTracker_WS_Status.LABEL_ERROR_SAX;
						if(Config.DEBUG)
							Log.e(TAG, "IndexOutOfBoundsException", e);
					}
					catch(NullPointerException e){
						label = HCNX_highTracker_WS_Status.LABEL_ERROR_SAX;
						if(Config.DEBUG)
							Log.e(TAG, "NullPointerException", e);
					}
					catch(NumberFormatException e){
						label = HCNX_highTracker_WS_Status.LABEL_ERROR_SAX;
						if(Config.DEBUG)
							Log.e(TAG, "NumberFormatException", e);
					}
				// The status label is reset after every chunk, so it always equals the label text
				// gathered so far.
				ws_status.setStatus_label(label);
				if(Config.DEBUG)
					Log.i(TAG, "label_error = "+label);
			}else if(CODE.equals(currentNode)){
					try{
				// Non-numeric CODE text sets code to ERROR_SAX (102); getPriority then stays null.
				code = Integer.parseInt(String.valueOf(ch, start, length));
				// parseInt accepts only digits with an optional sign, so whitespace around the
				// number inside CODE ends in the NumberFormatException branch and leaves priority
				// unchanged.
				priority = code;
				if(Config.DEBUG)
					Log.e(TAG, CODE+" ="+code);
					}
					catch(IndexOutOfBoundsException e){
						code = HCNX_highTracker_WS_Status.ERROR_SAX;
						if(Config.DEBUG)
							Log.e(TAG, "IndexOutOfBoundsException", e);
					}
					catch(NullPointerException e){
						code = HCNX_highTracker_WS_Status.ERROR_SAX;
						if(Config.DEBUG)
							Log.e(TAG, "NullPointerException", e);
					}
					catch(NumberFormatException e){
						code = HCNX_highTracker_WS_Status.ERROR_SAX;
						if(Config.DEBUG)
							Log.e(TAG, "NumberFormatException", e);
					}
				// The status id is set from code after every CODE chunk, whether or not it parsed,
				// for example 102 after a failed parse.
				ws_status.setStatus_id(code);
				if(Config.DEBUG)
					Log.i(TAG, "id_error = "+code);
			}
		}

		/**
		 * The status is read through getWs_status. This interface method always returns null here.
		 */
		@Override
		public String getWS_Status() {
			return null;
		}
	}
}
