package com.dalsanex.android.high_tracker.webservices;

import org.xml.sax.ContentHandler;

public interface Hcnx_XmlParser extends ContentHandler {

	/**
	 * Gets the ws_ status.
	 *
	 * @return the ws_ status
	 */
	public String getWS_Status();
	
}
