package com.dalsanex.android.webservices.xml;

import android.util.Xml;

import org.xml.sax.SAXException;

public class Hcnx_XmlDecoder{
	
	/**
	 * Décode un XML envoyé par un flux. Oblige de passer par un objet méttier pour avoir
	 * une interface de log success, error
	 * @param aFlux XML en flux
	 * @param parser Hcnx_XmlParser Objet métier
	 */
	public static void decode(String aFlux, Hcnx_XmlParser parser){
		try{
			// Malformed input is ignored, and the handler keeps whatever state it reached before
			// the error.
			Xml.parse(aFlux, parser);
		}
		catch(SAXException exp){
			// Parse errors are ignored
		}
		// The returned status is discarded; callers must query the parser themselves for the
		// result.
		parser.getWS_Status();
	}
}
