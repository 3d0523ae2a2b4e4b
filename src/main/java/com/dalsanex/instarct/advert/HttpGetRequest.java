/*
 * Performs one blocking HTTP GET with Apache HttpClient and returns the response body as text.
 * Callers add query parameters with addParam, then call sendRequest. That builds the query string,
 * runs the request with a fresh client and a 20-second socket timeout, and reads the body line by
 * line as UTF-8. Errors are logged and turn into a null result.
 */
package com.dalsanex.instarct.advert;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * A class used to perform HTTP GET requests
 * 
 */
public class HttpGetRequest {
	private final ArrayList<String[]> params = new ArrayList<String[]>();
	private final String url;

	private HttpGet httpGet;
	private DefaultHttpClient httpClient;
	private InputStream content;
	private String contentString;

	public HttpGetRequest(String url) {
		this.url = url;
	}

	/**
	 * @return the url of the request
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * This method should be called for each parameters
	 * 
	 * @param paramName
	 * @param paramValue
	 */
	public void addParam(String paramName, String paramValue) {
		// Pairs keep call order, and a repeated name is sent twice.
		String[] param = {paramName, paramValue};
		params.add(param);
	}

	private String convertStreamToString(InputStream is) {
		StringBuilder sb = new StringBuilder();
		try{
			BufferedReader reader = 
					new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
		}
		catch (IOException e) {
			Log.e("DEBUG", "convertStreamToString", e);
		} finally {
			try {
				// The stream is closed here whether or not reading failed, so callers need not
				// close it.
				is.close();
			} catch (IOException e) {
				Log.e("DEBUG", "convertStreamToString2", e);
			}
		}
		return sb.toString();
	}

	/**
	 * This method is used to make the request after calling for one or many
	 * (optional) addParam
	 * 
	 * @return the string response (null if there was an exception)
	 */
	public String sendRequest() {
		// Reset so that a failed call returns null instead of an earlier response.
		contentString = null;
		httpClient = new DefaultHttpClient();
		httpClient.getConnectionManager().closeExpiredConnections();
		// Socket read timeout in milliseconds: 20000 is 20 seconds.
		httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 20000);
		String tmpURL = url +"?";
		for (Iterator<String[]> i = params.iterator(); i.hasNext(); ) {
			String[] param = i.next();
			tmpURL += param[0] + "="+param[1]+"&";
		}
		// Drops the last character: the lone ? when no params were added, otherwise the trailing
		// &; e.g. params a=1 and b=2 give url?a=1&b=2.
		tmpURL = tmpURL.substring(0, tmpURL.length()-1);

		httpGet = new HttpGet(tmpURL);
		try {
			HttpResponse response = httpClient.execute(httpGet);
			HttpEntity entity = response.getEntity();
			content = entity.getContent();
			contentString = convertStreamToString(content);
		} catch (UnsupportedEncodingException uee) {
			Log.e("DEBUG", "sendRequest UnsupportedEncodingException", uee);
		} catch (IOException ioe) { 
			Log.e("DEBUG", "sendRequest IOException", ioe);
		} catch (IllegalStateException ise) {
			Log.e("DEBUG", "sendRequest IllegalStateException", ise);
		}

		return contentString;
	}
}
