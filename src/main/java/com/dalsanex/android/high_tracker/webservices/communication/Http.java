/*
 * Sends HTTP GET and POST requests through the Apache HttpClient bundled with Android and returns
 * each response body as a String. Every call creates its own DefaultHttpClient, so calls share no
 * connection or cookie state. The GET variants send a User-Agent made of "OS_TYPE:Android" plus
 * any non-empty device fields passed in, and decode the body with the requested charset or
 * ISO-8859-1. The POST variants form-encode name/value pairs, fill the User-Agent from the running
 * device's Build values, and let EntityUtils decode the reply. Null required arguments are
 * rejected with NullPointerException before any request is made.
 */
package com.dalsanex.android.high_tracker.webservices.communication;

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
import org.apache.http.protocol.HttpContext;
import org.apache.http.util.EntityUtils;

public class Http {
	
	/**
	 * Header name under which every method sends its device description.
	 */
	private static final String USER_AGENT = "User-Agent";
	private static final String DEVICE = "DEVICE";
	private static final String BRAND_NAME = "BRAND";
	private static final String OS = "OS";
	private static final String MODEL = "MODEL";
	private static final String PRODUCT = "PRODUCT";
	private static final String DISPLAY = "DISPLAY";
	private static final String API_LEVEL ="API_LEVEL";
	private static final String OS_TYPE ="OS_TYPE";
	
	/**
	 * Fetches url with a fixed User-Agent and always decodes the bytes as ISO-8859-1, whatever
	 * charset the server declares. Any IOException from the request or the body read is replaced
	 * by a new one with a fixed message, without the first one attached as cause.
	 */
	public static String executeGetURL(String url) throws IOException, NullPointerException{
		
		String userAgent="";

		userAgent += "OS_TYPE:Android";
		
		// Checked after the header text is built but before any client is created, so a null url
		// opens no connection.
		if(url==null) {
			throw new NullPointerException("Parameter 'url' is null");
		}
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpContext localContext = new BasicHttpContext();
		try{
			httpGet.setHeader(USER_AGENT, userAgent);
			HttpResponse response =httpClient.execute(httpGet, localContext);
			// The whole body is buffered in memory before it is turned into a String.
			ByteArrayOutputStream outstream=new ByteArrayOutputStream();
			response.getEntity().writeTo(outstream);
			return outstream.toString("ISO-8859-1");
		}catch(IOException e){
			throw new IOException("Probleme lors de l'execution de l'URL");
		}
	}
	
	/**
	 * Same as the one-argument GET, but decodes with decodedCharset. An unknown charset name makes
	 * toString throw UnsupportedEncodingException, which is an IOException, so the catch below
	 * turns it into the generic message.
	 */
	public static String executeGetURL(String url, String decodedCharset) throws IOException, NullPointerException{
		
		String userAgent="";
		
		userAgent += "OS_TYPE:Android";
		
		if(url==null || decodedCharset == null) {
			throw new NullPointerException("Parameter 'url' is null");
		}
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpContext localContext = new BasicHttpContext();
		try{
			httpGet.setHeader(USER_AGENT, userAgent);
			HttpResponse response =httpClient.execute(httpGet, localContext);
			ByteArrayOutputStream outstream=new ByteArrayOutputStream();
			String rep="";
			response.getEntity().writeTo(outstream);
			// An empty charset name falls back to ISO-8859-1, as the one-argument variant does.
			if(decodedCharset == null|| "".equals(decodedCharset)){
				rep=outstream.toString("ISO-8859-1");
			}else{
				rep=outstream.toString(decodedCharset);
			}
			return rep;
		}catch(IOException e){
			throw new IOException("Probleme lors de l'execution de l'URL");
		}
	}
	
	/**
	 * Builds the User-Agent from caller-supplied values, appending each as ", KEY:value" only when
	 * it is non-null and non-empty. For example, deviceName "d1" and model "m2" with all other
	 * values null give "OS_TYPE:Android, DEVICE:d1, MODEL:m2". Decoding follows the two-argument
	 * variant, using encodedCharset.
	 */
	public static String executeGetURL(String url, String encodedCharset, String deviceName, String brandName, String os, String model, String product, String display, String api_Level) throws IOException, NullPointerException{
		
		String userAgent="";
		userAgent += "OS_TYPE:Android";
		if(deviceName != null && !"".equals(deviceName))
			userAgent += ", DEVICE:"+deviceName;
		if(brandName != null && !"".equals(brandName))
			userAgent += ", BRAND:"+brandName;
		if(os != null && !"".equals(os))
			userAgent += ", OS:"+os;
		if(model != null && !"".equals(model))
			userAgent += ", MODEL:"+model;
		if(product != null && !"".equals(product))
			userAgent += ", PRODUCT:"+product;
		if(display != null && !"".equals(display))
			userAgent += ", DISPLAY:"+display;
		if(api_Level != null && !"".equals(api_Level))
			userAgent += ", API_LEVEL:"+api_Level;
		
		// Unlike the two-argument variant, a null charset is accepted here and means ISO-8859-1.
		if(url==null) {
			throw new NullPointerException("Parameter 'url' is null");
		}
		HttpClient httpClient = new DefaultHttpClient();
		HttpGet httpGet = new HttpGet(url);
		HttpContext localContext = new BasicHttpContext();
		try{
			httpGet.setHeader(USER_AGENT, userAgent);
			HttpResponse response =httpClient.execute(httpGet, localContext);
			ByteArrayOutputStream outstream=new ByteArrayOutputStream();
			String rep="";
			response.getEntity().writeTo(outstream);
			if(encodedCharset == null|| "".equals(encodedCharset)){
				rep=outstream.toString("ISO-8859-1");
			}else{
				rep=outstream.toString(encodedCharset);
			}
			return rep;
		}catch(IOException e){
			throw new IOException("Probleme lors de l'execution de l'URL");
		}
	}
	
	/**
	 * Posts nameValuePairs as an ISO-8859-1 form body and returns the reply decoded by
	 * EntityUtils, which uses the charset from the response Content-Type when one is present. Each
	 * combination of null url and null nameValuePairs gets its own NullPointerException message.
	 */
	public static String executePostURL(String url, List<NameValuePair> nameValuePairs) throws IOException {
		
		if(url!= null && nameValuePairs!= null){
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			try {
				//Ajout du UserAgent dans l'entete HTTP
				String userAgent="";
				// Values describe the device running the code, not parameters. Build.VERSION.SDK
				// is the API level as a string, followed by the incremental build id in
				// parentheses.
				userAgent += "DEVICE:"+Build.DEVICE;
				userAgent += ", MODEL:"+Build.MODEL;
				userAgent += ", PRODUCT:"+Build.PRODUCT;
				userAgent += ", OS:"+System.getProperty("os.version");
				userAgent += ", API_LEVEL:"+Build.VERSION.SDK+"("+Build.VERSION.INCREMENTAL+")";
				httppost.setHeader(USER_AGENT, userAgent);
				
				//Construction de la requete
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, "ISO-8859-1"));
				//Appel WS
				HttpResponse response = httpClient.execute(httppost);
				//Decodage de la réponse
				return EntityUtils.toString(response.getEntity());
			} catch (ClientProtocolException cpe) {
				// ClientProtocolException extends IOException, so it must be caught first. The
				// exception thrown here leaves the try and is not caught by the IOException clause
				// below.
				throw new ClientProtocolException("Http protocol error");
			} catch (IOException ie) {
				throw new IOException("Impossible to call the url : "+url);
			}
		}else if(url == null && nameValuePairs != null){
			throw new NullPointerException("Parameter 'url' is null");
		}else if(url != null && nameValuePairs == null){
			throw new NullPointerException("Parameter 'nameValuePairs' is null");
		}else{
			throw new NullPointerException("Parameters 'url' and 'nameValuePairs' are null");
		}
	}
	
	/**
	 * Same as the two-argument POST, but the form body is encoded with encoding. A null or empty
	 * encoding with non-null url and pairs fails the first three tests, so it ends in the last
	 * branch and its message.
	 */
	public static String executePostURL(String url, List<NameValuePair> nameValuePairs, String encoding) throws IOException {
		
		if(url!= null && nameValuePairs!= null && encoding!=null && !"".equals(encoding)){
			
			HttpClient httpClient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			try {
				//Ajout du UserAgent dans l'entete HTTP
				String userAgent="";
				userAgent += "DEVICE:"+Build.DEVICE;
				userAgent += ", MODEL:"+Build.MODEL;
				userAgent += ", PRODUCT:"+Build.PRODUCT;
				userAgent += ", OS:"+System.getProperty("os.version");
				userAgent += ", API_LEVEL:"+Build.VERSION.SDK+"("+Build.VERSION.INCREMENTAL+")";
				httppost.setHeader(USER_AGENT, userAgent);
				
				//Construction de la requete
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs, encoding));
				//Appel WS
				HttpResponse response = httpClient.execute(httppost);
				//Decodage de la réponse
				return EntityUtils.toString(response.getEntity());
			} catch (ClientProtocolException cpe) {
				throw new ClientProtocolException("Http protocol error");
			} catch (IOException ie) {
				throw new IOException("Impossible to call the url : "+url);
			}
		}else if(url == null && nameValuePairs != null){
			throw new NullPointerException("Parameter 'url' is null");
		}else if(url != null && nameValuePairs == null){
			throw new NullPointerException("Parameter 'nameValuePairs' is null");
		}else{
			throw new NullPointerException("Parameters 'url' and 'nameValuePairs' are null");
		}
	}
	
}
