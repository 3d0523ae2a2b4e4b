package com.selvelor.conversion;

import android.content.Context;
import android.net.Uri;
import android.provider.Settings;

public final class MBApiManager {
	/**
	 * All request state is static and shared, so overloads that omit a value keep whatever an
	 * earlier call set; only a sale's order id and amount are used by that one request.
	 */
	private static String uri = null;
	private static String user = null;
	private static String pwd = null;
	private static String slot = null;
	private static Context context = null;
	private static String apiHost = "api.selvelor.com";
	
	// sale parameters
	private static String orderId = null;
	/**
	 * -1 means no amount; _request only adds amounts above -1, so an amount of exactly -1 or less
	 * is never sent.
	 */
	private static float amount = -1;
	
	private static MBApiManagerDelegate delegate = null;
	
	/*
	 * Basic Conversion Request
	 */
	public static void conversion(String _uri, String _user, String _pwd, String _slot, Context _context) {
		uri = _uri;
		user = _user;
		pwd = _pwd;
		slot = _slot;
		context = _context;
		_request();
	}
	
	public static void conversion(String _uri, String _user, String _pwd, String _slot, Context _context, MBApiManagerDelegate _delegate) {
		uri = _uri;
		user = _user;
		pwd = _pwd;
		slot = _slot;
		context = _context;
		// The delegate stays set for later calls that do not pass one.
		delegate = _delegate;
		_request();
	}
	
	public static void conversion(String _uri, String _user, String _pwd, String _slot, Context _context, String _apiHost) {
		uri = _uri;
		user = _user;
		pwd = _pwd;
		slot = _slot;
		context = _context;
		// The host stays changed for every later call that does not pass one.
		apiHost = _apiHost;
		_request();
	}
	
	public static void conversion(String _uri, String _user, String _pwd, String _slot, Context _context, MBApiManagerDelegate _delegate, String _apiHost) {
		uri = _uri;
		user = _user;
		pwd = _pwd;
		slot = _slot;
		context = _context;
		delegate = _delegate;
		apiHost = _apiHost;
		_request();
	}
	
	/*
	 * Conversion Request for Sale tracking
	 */
	public static void saleConversion(String _uri, String _user, String _pwd, String _slot, Context _context, String _orderId, float _amount) {
		uri = _uri;
		user = _user;
		pwd = _pwd;
		slot = _slot;
		context = _context;
		// orderId and amount are sent with this request only; _request resets them.
		orderId = _orderId;
		amount = _amount;
		_request();
	}
	
	public static void saleConversion(String _uri, String _user, String _pwd, String _slot, Context _context, String _orderId, float _amount, MBApiManagerDelegate _delegate) {
		uri = _uri;
		user = _user;
		pwd = _pwd;
		slot = _slot;
		context = _context;
		delegate = _delegate;
		orderId = _orderId;
		amount = _amount;
		_request();
	}
	
	public static void saleConversion(String _uri, String _user, String _pwd, String _slot, Context _context, String _orderId, float _amount, String _apiHost) {
		uri = _uri;
		user = _user;
		pwd = _pwd;
		slot = _slot;
		context = _context;
		orderId = _orderId;
		amount = _amount;
		apiHost = _apiHost;
		_request();
	}
	
	public static void saleConversion(String _uri, String _user, String _pwd, String _slot, Context _context, String _orderId, float _amount, MBApiManagerDelegate _delegate, String _apiHost) {
		uri = _uri;
		user = _user;
		pwd = _pwd;
		slot = _slot;
		context = _context;
		delegate = _delegate;
		orderId = _orderId;
		amount = _amount;
		apiHost = _apiHost;
		_request();
	}
	/*
	 * Builds the request URL and sends it
	 */
	
	private static void _request() {
		String secure_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		String request = "";
		request += "https";
		// Credentials are put in the URL's user-info part; they and the query values are
		// percent-encoded, so characters such as @, :, & or # keep their place.
		request += "://" + Uri.encode(user) + ":" + Uri.encode(pwd) + "@" + apiHost;
		request += "/" + uri + ".json?";
		request += "slot=" + Uri.encode(slot);
		// The value sent is ANDROID_ID, though the parameter is named emei.
		request += "&emei=" + secure_id;
		if (orderId != null) {
			request += "&orderid=" + Uri.encode(orderId);
		}
		if (amount > -1) {
			request += "&amount=" + amount;
		}
		orderId = null;
		amount = -1;
		// Runs on a background thread; results reach the delegate from onPostExecute on the main
		// thread.
		new MBApiManagerHttpTask(delegate).execute(request);
	}
}
