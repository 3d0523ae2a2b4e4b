package com.dalsanex.android.high_tracker.webservices.communication;

/**
 * Configuration configurable dans le SDK
 */
public class Config {

	/**
	 * Modes de debug
	 */
	public static final Boolean DEBUG = false;
	
	/**
	 * Tag commun à l'ensemble des logs de cette librairie
	 */
	public static final String TAG= "HCNX LIB WEBSERVICES COMMUNICATION";
}
