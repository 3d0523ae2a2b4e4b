package com.dalsanex.android.webservices.xml;

import org.xml.sax.ContentHandler;

/**
 * The handler receives the SAX callbacks and keeps its own status, so results outlive the parse
 * call.
 */
public interface Hcnx_XmlParser extends ContentHandler
{
	/**
	 * Verifie si il y a des erreurs lors de l'initialisation une fois que le DefaultHandler a ete appel
	 * @return String. Retourne le status de l'initialisation
	 */
	public String getWS_Status();

}
