package com.dalsanex.android.mister_bell;

import android.content.Context;
import android.util.Log;

import com.dalsanex.android.Config;
import com.selvelor.conversion.MBApiManager;

/**
 * Connexion & envoi à l'API mister bell
 */
public class HcnxSelveLorTracker
{
	
	/**
	 * Géner un event Mister Bell (click ou conversion)
	 * @param context
	 * @param uri
	 * @param username
	 * @param password
	 * @param slot
	 * @return void
	 */
	public static void generateEvent(Context context, String uri, String username, String password, String slot)
	{
	 	// All four strings must be non-null and non-empty before anything is logged or sent; a
	 	// failed check throws before the conversion call.
	 	if(context == null) throw new IllegalArgumentException("Bad argument : context is null");	
		if(username == null || "".equals(username)) throw new IllegalArgumentException("Bad argument : username");	
		if(uri == null || "".equals(uri)) throw new IllegalArgumentException("Bad argument : uri");
		if(password == null || "".equals(password)) throw new IllegalArgumentException("Bad argument : password");
		if(slot == null || "".equals(slot)) throw new IllegalArgumentException("Bad argument : slot");
		
		if(Config.DEBUG)
		{
			// The password is never written to the log, only masked; only the uri, username and
			// slot appear.
			Log.i(context.getClass().toString(), "Uri=" + uri + ", username=" + username + ", password=***" + ", slot=" + slot);
		}
		
		// Runs on the calling thread; any exception from the conversion call reaches the caller
		// unchanged.
		MBApiManager.conversion(uri, username, password, slot, context);  
	}
	
	/**
	 * Géner un event Mister Bell (click ou conversion)
	 * @param context
	 * @param uri
	 * @param username
	 * @param password
	 * @param slot
	 * @param b_debug : If b_debug is true, the request information are printed to the debug,
	 *  if b_debug is false, the request information are not printed to the debug
	 * @return void
	 */
	public static void generateEvent(Context context, String uri, String username, String password, String slot, Boolean b_debug)
	{
	 	if(context == null) throw new IllegalArgumentException("Bad argument : context is null");	
		if(username == null || "".equals(username)) throw new IllegalArgumentException("Bad argument : username");	
		if(uri == null || "".equals(uri)) throw new IllegalArgumentException("Bad argument : uri");
		if(password == null || "".equals(password)) throw new IllegalArgumentException("Bad argument : password");
		if(slot == null || "".equals(slot)) throw new IllegalArgumentException("Bad argument : slot");
		
		// A null b_debug throws a NullPointerException here when unboxed, after the argument
		// checks have passed.
		if(b_debug)
		{
			Log.i(context.getClass().toString(), "Uri=" + uri + ", username=" + username + ", password=***" + ", slot=" + slot);
		}
		
		MBApiManager.conversion(uri, username, password, slot, context);  
	}
}
