package com.dalsanex.android.webservices.communication;

import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HTTP;
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

/**
 * Classe qui fournit des méthodes d'appels JSP type GET et POST. 
 **/

public class Http {
		
	/**
	 * Clé pour la valeur USER_AGENT
	 */
	private static final String USER_AGENT = "User-Agent";
	
	/**
	 * Clé pour la valeur OS_TYPE. Valeur fixée à "Android"
	 */
	private static final String OS_TYPE = "OS_TYPE";
	
	/**
	 * Clé pour la valeur DEVICE
	 */
	private static final String DEVICE = "DEVICE";
	
	/**
	 * Clé pour la valeur BRAND
	 */
	private static final String BRAND_NAME = "BRAND";
	
	/**
	 * Clé pour la valeur OS
	 */
	private static final String OS = "OS";
	
	/**
	 * Clé pour la valeur MODEL
	 */
	private static final String MODEL = "MODEL";
	
	/**
	 * Clé pour la valeur PRODUCT
	 */
	private static final String PRODUCT = "PRODUCT";
	
	/**
	 * Clé pour la valeur DISPLAY
	 */
	private static final String DISPLAY = "DISPLAY";
	
	/**
	 * Clé pour la valeur API_LEVEL
	 */
	private static final String API_LEVEL = "API_LEVEL";
    
	/**
	 * Execute a GET HTTP request to given URL in parameter using the ISO-8859-1 encoding
	 * @param url as String : the URL Get
	 * @return The return as a string
	 * @throws ClientProtocolException : There is a problem with the URL
	 * @throws IOException : Cannot access to the URL
	 * @throws NullPointerException : The 'url' is null
	 */
	public static String executeGetURL(String url)
	throws  IOException, NullPointerException
	{
		// The header always starts with "OS_TYPE:Android" and adds no device fields in this
		// overload.
		String s_usr_agent = "";
		
		s_usr_agent += OS_TYPE + ":Android";
		
		// The check comes after the header is built, so a null url costs only a string
		// concatenation before failing.
		if(url == null)
			throw new NullPointerException("Parameter '" + "url" + "' is null");

		// A new client per call: no connection reuse or cookies carried between requests.
		HttpClient httpClient = new DefaultHttpClient(); // Create a new instance of the Http client
		HttpGet httpget = new HttpGet(url); // Get request init
		
		// Response of the request
		HttpResponse response;
		
		HttpContext localContext = new BasicHttpContext();  

		try 
		{
			httpget.setHeader(USER_AGENT, s_usr_agent);
			
			// Execute the get
			response = httpClient.execute(httpget, localContext);

			// Get the response entity
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			// The whole body is buffered in memory before decoding; a response without an entity
			// throws a NullPointerException here, not an IOException.
			response.getEntity().writeTo(os);

			// The response charset is ignored; bytes are always decoded as ISO-8859-1.
			return os.toString(HTTP.ISO_8859_1);
		}
		catch (IOException e){ 
			// The original IOException, including a ClientProtocolException, is replaced by one
			// with a fixed message and no cause.
			throw new IOException("Probleme lors de l'execution de l'URL");
		}
		
	}
	/**
	 * Execute a GET HTTP request to given URL in parameter using the given encoding in parameter
	 * @param url as String : the URL Get
	 * @param s_encoding as String : The encoding
	 * @return The return as a string
	 * @throws ClientProtocolException : There is a problem with the URL
	 * @throws IOException : Cannot access to the URL
	 * @throws NullPointerException : The given URL is null or the given encoding is null
	 */
	public static String executeGetURL(String url, String s_encoding) 
	throws IOException, NullPointerException
	{
		String s_usr_agent = "";
		
		s_usr_agent += OS_TYPE + ":Android";
		
		// A null encoding fails with the same "url is null" message, so the message does not tell
		// which argument was null.
		if(url == null || s_encoding==null)
			throw new NullPointerException("Parameter '" + "url" + "' is null");

		HttpClient httpClient = new DefaultHttpClient(); // Create a new instance of the Http client
		HttpGet httpget = new HttpGet(url); // Get request init
		
		// Response of the request
		HttpResponse response;
		
		HttpContext localContext = new BasicHttpContext();  

		try 
		{
			httpget.setHeader(USER_AGENT, s_usr_agent);
			
			// Execute the get
			response = httpClient.execute(httpget, localContext);

			// Get the response entity
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			response.getEntity().writeTo(os);

			String rep = "";
			// The null test can never be true here; only an empty encoding falls back to
			// ISO-8859-1.
			if (s_encoding==null || "".equals(s_encoding))
			{
				rep = os.toString(HTTP.ISO_8859_1);
			}
			else
				rep = os.toString(s_encoding);
			
			return rep;
		}
		catch (IOException e){ 
			throw new IOException("Probleme lors de l'execution de l'URL");
		}
		
	}
	/**
	 * Execute a GET HTTP request to given URL in parameter using the given encoding in parameter
	 * @param url as String : the URL Get
	 * @param s_encoding as String : The encoding
	 * @param s_device_name as String : The name of the devide
	 * @param s_brand_name	as String : The name of brand. @see Build.BRAND
	 * @param s_os as String : The version of the Android
	 * @param s_model as String : Model of the version
	 * @param s_product as String : Product name
	 * @param s_display as String : Building ID 
	 * @param s_api_level as String : The API Level
	 * @return The return as a string
	 * @throws ClientProtocolException : There is a problem with the URL
	 * @throws IOException : Cannot access to the URL
	 * @throws NullPointerException : The given URL is null
	 */
	
	public static String executeGetURL(String url, String s_encoding, String s_device_name, String s_brand_name, String s_os, String s_model, String s_product, String s_display, String s_api_level)
	throws  IOException, NullPointerException
	{
		String s_usr_agent = "";
		
		s_usr_agent += OS_TYPE + ":Android";
		
		// Each field is appended only when non-null and non-empty, in a fixed order, as ",
		// KEY:value". For example, device "d1" and api level "8" give "OS_TYPE:Android, DEVICE:d1,
		// API_LEVEL:8".
		if(s_device_name != null && !"".equals(s_device_name))
			s_usr_agent += ", " + DEVICE +":" + s_device_name;
		
		if(s_brand_name != null && !"".equals(s_brand_name))
			s_usr_agent += ", " + BRAND_NAME +":" + s_brand_name;
		
		if(s_os != null && !"".equals(s_os))
			s_usr_agent += ", " + OS +":" + s_os;
		
		if(s_model != null && !"".equals(s_model))
			s_usr_agent += ", " + MODEL +":" + s_model;
		
		if(s_product != null && !"".equals(s_product))
			s_usr_agent += ", " + PRODUCT +":" + s_product;
		
		if(s_display != null && !"".equals(s_display))
			s_usr_agent += ", " + DISPLAY +":" + s_display;
		
		if(s_api_level != null && !"".equals(s_api_level))
			s_usr_agent += ", " + API_LEVEL +":" + s_api_level;
		
		// Unlike the other overloads, a null encoding is allowed here and means ISO-8859-1.
		if(url == null)
			throw new NullPointerException("Parameter 'url' is null");

		HttpClient httpClient = new DefaultHttpClient(); // Create a new instance of the Http client
		HttpGet httpget = new HttpGet(url); // Get request init
		
		// Response of the request
		HttpResponse response;
		
		HttpContext localContext = new BasicHttpContext();  

		try 
		{
			
			httpget.setHeader(USER_AGENT, s_usr_agent);
			
			// Execute the get
			response = httpClient.execute(httpget, localContext);

			// Get the response entity
			ByteArrayOutputStream os = new ByteArrayOutputStream();
			response.getEntity().writeTo(os);

			String rep = "";
			if (s_encoding==null || "".equals(s_encoding))
			{
				rep = os.toString(HTTP.ISO_8859_1);
			}
			else
				rep = os.toString(s_encoding);
			
			return rep;
		}
		catch (IOException e){ 
			throw new IOException("Probleme lors de l'execution de l'URL");
		}
		
	}
	
	/**
	 * Execute a POST HTTP request to the given URL
	 * @param s_url as String  : An URL
	 * @param v_pairs as List of NameValuePair : The Name value pair
	 * @return The return as a string
	 * @throws ClientProtocolException : An client-protocol error (HTTP) is occured
	 * @throws IOException : A error in the addEntity method of URL-PAIRS
	 * @throws NullPointerException : The given s_url is null or the given v_pairs is null
	 */
	public static String executePostURL(String s_url, List<NameValuePair> v_pairs)
	throws IOException
	{
		// The three branches only pick the message; any null among s_url and v_pairs throws. An
		// empty list is accepted and posts an empty body.
		if(s_url != null && v_pairs==null)
			throw new NullPointerException("Parameter '" + "nameValuePairs" + "' is null");

		else if(s_url == null && v_pairs!=null)
			throw new NullPointerException("Parameter '" + "url" + "' is null");

		else if(s_url == null || v_pairs==null)
			throw new NullPointerException("Parameters '" + "url" + "' and '" + "nameValuePairs" + "' are null");

		HttpClient httpClient = new DefaultHttpClient(); // Create a new instance of the Http client
		HttpPost httppost = new HttpPost(s_url); // Get request init

		// Execute the HTTP Post Request
		try 
		{
			// The header is built from the running device, not from parameters; the OS field is
			// the kernel version from the system property.
			String s_usr_agent = "";

			// Get informations phone
			s_usr_agent += DEVICE +":" + Build.DEVICE +
				       ", "+ MODEL + ":" + Build.MODEL +
				       ", "+ PRODUCT + ":" + Build.PRODUCT +
				       ", "+ OS + ":" + System.getProperty("os.version") +
				       ", "+ API_LEVEL + ":" + Build.VERSION.SDK + "(" + Build.VERSION.INCREMENTAL + ")";
				
			
			httppost.setHeader(USER_AGENT, s_usr_agent);
			
			// Form fields are always encoded as ISO-8859-1 in this overload.
			httppost.setEntity(new UrlEncodedFormEntity(v_pairs, HTTP.ISO_8859_1)); // Add data
			HttpResponse response = httpClient.execute(httppost);
			// The response is decoded with the charset the entity declares, falling back to
			// ISO-8859-1 when none is given.
			return EntityUtils.toString(response.getEntity());
			
        } catch (ClientProtocolException e) 
        {
        	// The rethrown exceptions carry no cause, so the underlying error details are lost.
        	throw new ClientProtocolException("Http protocol error");
        } catch (IOException e) 
        {
        	throw new IOException("Impossible to call the url : " + s_url);
        }
	}
	
	/**
	 * Execute a POST HTTP request to the given URL in parameter with the given encoding
	 * @param s_url as String  : An URL.
	 * @param v_pairs as List of NameValuePair : The Name value pair.
	 * @param s_encoding as String : The encoding
	 * @return The return as a string
	 * @throws ClientProtocolException : An client-protocol error (HTTP) is occured
	 * @throws IOException : A error in the addEntity method of URL-PAIRS
	 * @throws NullPointerException : The given s_url is null, the given v_pairs is null or s_encoding is null or empty
	 */
	public static String executePostURL(String s_url, List<NameValuePair> v_pairs, String s_encoding)
	throws IOException
	{
		if(s_url != null && v_pairs==null)
			throw new NullPointerException("Parameter '" + "nameValuePairs" + "' is null");

		else if(s_url == null && v_pairs!=null)
			throw new NullPointerException("Parameter '" + "url" + "' is null");

		else if(s_url == null || v_pairs==null)
			throw new NullPointerException("Parameters '" + "url" + "' and '" + "nameValuePairs" + "' are null");

		// If encoding is null or empty
		if(s_encoding==null || "".equals(s_encoding))
			throw new NullPointerException("Parameters '" + "url" + "' and '" + "nameValuePairs" + "' are null");
		
		// Create a new instance of the Http client
		HttpClient httpClient = new DefaultHttpClient(); 
		HttpPost httppost = new HttpPost(s_url); // Get request init

		// Execute the HTTP Post Request
		try 
		{
			String s_usr_agent = "";

			// Get informations phone
			s_usr_agent += DEVICE +":" + Build.DEVICE +
				       ", "+ MODEL + ":" + Build.MODEL +
				       ", "+ PRODUCT + ":" + Build.PRODUCT +
				       ", "+ OS + ":" + System.getProperty("os.version") +
				       ", "+ API_LEVEL + ":" + Build.VERSION.SDK + "(" + Build.VERSION.INCREMENTAL + ")";
				
			
			httppost.setHeader(USER_AGENT, s_usr_agent);
			
			// An unsupported encoding name throws here and is reported as the generic "Impossible
			// to call the url" IOException.
			httppost.setEntity(new UrlEncodedFormEntity(v_pairs, s_encoding)); // Add data
			HttpResponse response = httpClient.execute(httppost);
			return EntityUtils.toString(response.getEntity());
			
        } catch (ClientProtocolException e) 
        {
        	throw new ClientProtocolException("Http protocol error");
        } catch (IOException e) 
        {
        	throw new IOException("Impossible to call the url : " + s_url);
        }
	}
	
}
