package com.dalsanex.android.high_tracker.webservices;

import android.util.Xml;

import org.xml.sax.SAXException;

public class Hcnx_XmlDecoder {

	/**
	 * Decode.
	 *
	 * @param xml the xml
	 * @param xml_parser the xml_parser
	 */
	public static void decode(String xml, Hcnx_XmlParser xml_parser){
		//parsing
		try {
			Xml.parse(xml, xml_parser);
		} catch (SAXException e) {
			//nothing to do
		}
		
		//build
		xml_parser.getWS_Status();
		
	}
}
