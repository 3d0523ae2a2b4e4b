package com.dalsanex.android.webservices.communication;

/**
 * Classe de configuration de la lib
 */
public class Config
{
	/**
	 * Tag and debug switch for this library; DEBUG is fixed to false here.
	 */
	public static final String TAG = "HCNX LIB WEBSERVICES COMMUNICATION";
	public static final Boolean DEBUG = false;
}
