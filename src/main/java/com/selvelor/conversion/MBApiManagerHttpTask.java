/*
 * Sends one GET request on a background thread and reports the outcome on the main thread through
 * a delegate. doInBackground fetches the body of a 200 response via _request and keeps any
 * exception in the failure field. onPostExecute then chooses success, error or failure from the
 * body text and forwards it through the _raise helpers. Those helpers write to the debug log
 * instead when no delegate is set.
 */
package com.selvelor.conversion;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.KeyStore;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HTTP;
import org.json.JSONException;
import org.json.JSONObject;

public class MBApiManagerHttpTask extends AsyncTask<String, String, String> {
	
	/**
	 * May be null; every _raise helper then logs instead of calling it.
	 */
	MBApiManagerDelegate delegate = null;
	// Set on the background thread when the request fails; reported once, from onPostExecute.
	private Throwable failure = null;
	
	public MBApiManagerHttpTask(MBApiManagerDelegate _delegate) {
		delegate  = _delegate;
	}

	/**
	 * Only the first string passed to execute is used as the URL, and the result is null unless
	 * the server answered 200.
	 */
	@Override
	protected String doInBackground(String... uri) {
		String responseString = null;
		try {
			responseString = _request(uri);
		} catch (IOException e) {
			failure = e;
		}
		return responseString;
	}

	@Override
	protected void onPostExecute(String result) {
		// Null means no 200 response: a non-200 status or a network error kept in failure.
		if (result == null) {
			// With no stored exception, as after a non-200 status, a generic connection message is
			// reported.
			_raiseOnFailure(failure != null ? failure : new Exception("You do not seem connected."));
		} else {
			super.onPostExecute(result);
			
			try {
				// Parsing first means a body that is not JSON goes to onFailure through the
				// JSONException catch before any branch is tried.
				JSONObject json = new JSONObject(result);
				
				//
				// Errors
				//
				if (result.contains("{\"error\":{")) {
					// The branch is chosen by the raw text, so a body such as
					// {"error":{"type":"x","message":"y"} reaches here; a missing type or message
					// key throws JSONException and ends in onFailure.
					JSONObject j = (JSONObject) json.get("error");
					String error_type  = j.get("type").toString();
					String error_message = j.get("message").toString();
					MBApiManagerErrorResponse response  = new MBApiManagerErrorResponse(error_type, error_message);
					_raiseOnError(response);
				}
				
				//
				// Success
				//
				else if (result.contains("{\"data\":{")) {
					JSONObject j = (JSONObject) json.get("data");
					// The value is read as text, so only the string true, in any letter case,
					// gives true, and any other value gives false.
					Boolean successful = Boolean.parseBoolean(j.get("successful").toString());
					MBApiManagerSuccessResponse response  = new MBApiManagerSuccessResponse(successful);
					_raiseOnSuccess(response);
				}
				
				//
				// Unknown responses...
				//
				else {
					// Valid JSON holding neither an error nor a data object ends here.
					_raiseOnFailure(new Exception("The response is not known. Please contact SelveLor for further information."));
				}
			} catch (JSONException e) {
				_raiseOnFailure(e);
			}
		}
	}
	
	private HttpClient getNewHttpClient() {
	    try {
	        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
	        trustStore.load(null, null);

	        SSLSocketFactory sf = new MBApiManagerSSLSocketFactory(trustStore);
	        sf.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

	        HttpParams params = new BasicHttpParams();
	        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
	        HttpProtocolParams.setContentCharset(params, HTTP.UTF_8);

	        SchemeRegistry registry = new SchemeRegistry();
	        registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
	        registry.register(new Scheme("https", sf, 443));

	        ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

	        return new DefaultHttpClient(ccm, params);
	    } catch (Exception e) {
	        return new DefaultHttpClient();
	    }
	}
	
	/**
	 * Uses a fresh client for each call; the whole body is buffered in memory and decoded with the
	 * platform default charset by toString.
	 */
	private String _request(String... uri) throws IOException {
		HttpClient httpclient = new DefaultHttpClient();
		
		HttpResponse response;
		String responseString = null;
		try {
			response = httpclient.execute(new HttpGet(uri[0]));
			StatusLine statusLine = response.getStatusLine();
			if(statusLine.getStatusCode() == HttpStatus.SC_OK){
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				response.getEntity().writeTo(out);
				out.close();
				responseString = out.toString();
			} else {
				//Closes the connection.
				response.getEntity().getContent().close();
			}
		} catch (Exception e) {
			// Failures are recorded rather than thrown, so the caller gets null along with the
			// stored cause.
			failure = e;
		}
		return responseString;
	}
	
	/**
	 * Called from onPostExecute, so the delegate always runs on the main thread.
	 */
	private void _raiseOnSuccess(MBApiManagerSuccessResponse response) {
		if (delegate != null) {
			delegate.onSuccess(response);
		} else {
			Log.d("SELVELOR CONVERSION API", "Successfull = " + response.getSuccess());
		}
		
	}
	
	private void _raiseOnError(MBApiManagerErrorResponse response) {
		if (delegate != null) {
			delegate.onError(response);
		} else {
			Log.d("SELVELOR CONVERSION API", response.getType() + " = " + response.getMessage());
		}
	}
	
	private void _raiseOnFailure(Throwable error) {
		if (delegate != null) {
			delegate.onFailure(error);
		} else {
			// An exception with no message produces no log line.
			if (error.getMessage() != null) {
				Log.d("SELVELOR CONVERSION API", error.getMessage());
			}
		}
	}
}
