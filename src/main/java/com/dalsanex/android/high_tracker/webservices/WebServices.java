/*
 * Sends requests to the tracking server as a form POST with four fields (strLogin, strPass,
 * strXML, strIdLangue) and turns each XML reply into a status object. Each public method builds
 * its XML body with a matching ws class, fills the fields, and posts them through executeURL,
 * which picks the endpoint from Config.MODE. It then decodes the reply with that same class. The
 * fields, last body, last reply and last status are static, and each call overwrites them. A
 * failed post returns null and leaves an HTTP error in ws_status, which the public methods return
 * in place of a decoded reply.
 */
package com.dalsanex.android.high_tracker.webservices;

import android.util.Log;

import com.dalsanex.android.Config;
import com.dalsanex.android.high_tracker.beans.DataTracker;
import com.dalsanex.android.high_tracker.webservices.ws.GetPriority;
import com.dalsanex.android.high_tracker.webservices.ws.HCNX_highTracker_WS_Status;
import com.dalsanex.android.high_tracker.webservices.ws.HcnxSetProfile;
import com.dalsanex.android.high_tracker.webservices.ws.HcnxStatRequest;
import com.dalsanex.android.webservices.communication.Http;
import com.dalsanex.android.webservices.communication.Https;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xml.sax.SAXException;

public class WebServices {

	/**
	 * Replaced by a fresh list on each public call, so a request never carries fields from the one
	 * before it.
	 */
	private static List<NameValuePair> nameValuePairs;
	private static String xml_response = "";
	private static String xml_parameter= "";
	private static final String TAG = "WebServices";
	/**
	 * Returned by every public method; it is set either by executeURL on a failed post or by the
	 * decoder on a reply.
	 */
	private static HCNX_highTracker_WS_Status ws_status = null;


	/**
	 * Execute url.
	 *
	 * @param nameValuePairs the name value pairs
	 * @return the string
	 */
	private static String executeURL(List<NameValuePair> nameValuePairs){
		String xml_response;
		try {
			// DEV and RECETTE post over plain HTTP, PROD over HTTPS with UTF-8, each to the URL
			// that initParameters stored for that mode.
			switch(Config.MODE) {
			case Config.MODE_DEV:
				if (Config.DEBUG){ Log.i(TAG, "call url dev : "+Config.url_dev_hcnx_tracker);} 
				xml_response = Http.executePostURL(Config.url_dev_hcnx_tracker, nameValuePairs);
				break;
			case Config.MODE_RECETTE:
				if (Config.DEBUG){ Log.i(TAG, "call url recette : "+Config.url_recette_hcnx_tracker);} 
				xml_response = Http.executePostURL(Config.url_recette_hcnx_tracker, nameValuePairs);
				break;
			case Config.MODE_PROD:
				if (Config.DEBUG){ Log.i(TAG, "call url prod : "+Config.url_prod_hcnx_tracker);} 
				xml_response = Https.executePostURL_ssl(Config.url_prod_hcnx_tracker, nameValuePairs,"UTF-8");
				break;
			// An unknown mode posts nothing and returns an empty string rather than null, so
			// callers still hand it to their decoder instead of keeping an error status.
			default: xml_response = "";
			break;
			}
			// Turns the encoded carriage return into a newline, e.g. "a&#x0D;b" becomes "a", a
			// newline, then "b"; the pattern has no regex metacharacters, so replaceAll matches it
			// literally.
			if (xml_response.contains("&#x0D;")){
				xml_response = xml_response.replaceAll("&#x0D;", "\n");
			}
		} catch (Exception e) {
			// null tells the caller to keep this status instead of decoding a reply
			xml_response = null;
			ws_status = new HCNX_highTracker_WS_Status(HCNX_highTracker_WS_Status.ERROR_HTTP, HCNX_highTracker_WS_Status.LABEL_ERROR_HTTP);
			if (Config.DEBUG) { Log.e(TAG, "Excpetion", e);}
		} 
		return xml_response; 
	}

	/**
	 * Patch hcnx.
	 *
	 * @param XML the xML
	 * @return the string
	 */
	private static String patchHCNX(String XML){
		String xml="";
		// Null or empty input returns "" with an error log; otherwise &lt; and &gt; are unescaped,
		// e.g. "&lt;x&gt;1&lt;/x&gt;" becomes "<x>1</x>". Only hcnxSetProfile sends its body
		// through this.
		if (XML!=null && !"".equals(XML))
		{	xml = XML;
		if (xml.contains("&lt;")){
			if (Config.DEBUG){Log.i(WebServices.class.toString(), "xml has &lt;");}
			xml = xml.replaceAll("&lt;", "<");
		}else{
			if (Config.DEBUG){Log.i(WebServices.class.toString(), "xml has not &lt;");}
		}
		if (xml.contains("&gt;")){
			if (Config.DEBUG){Log.i(WebServices.class.toString(), "xml has &gt;");}
			xml = xml.replaceAll("&gt;", ">");
		}else{
			if (Config.DEBUG){Log.i(WebServices.class.toString(), "xml contains not &gt;");}
		}
		if (Config.DEBUG){Log.i(WebServices.class.toString(), "xml = "+xml);}
		}
		else{
			if (Config.DEBUG){Log.e(WebServices.class.toString(), "xml is null or empty");}
			xml="";
		}
		return xml;
	}

	/**
	 * Asks the server for the priority; the request XML takes no inputs and only the language id
	 * varies. Returns the decoded status, or the HTTP error status if the post threw.
	 */
	public static HCNX_highTracker_WS_Status getPriority(String id_Langue) throws SAXException{

		xml_parameter   = GetPriority.build_Xml_Trame();
		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("strLogin", Config.STR_LOGIN));
		nameValuePairs.add(new BasicNameValuePair("strPass", Config.STR_PASS));
		nameValuePairs.add(new BasicNameValuePair("strXML", xml_parameter));
		nameValuePairs.add(new BasicNameValuePair("strIdLangue", id_Langue));

		if (Config.DEBUG){Log.i(TAG, "strLogin="+Config.STR_LOGIN);}
		// The password goes into the form but is masked in the log.
		if (Config.DEBUG){Log.i(TAG, "strPass=****");}
		if (Config.DEBUG){Log.i(TAG, "strXML="+xml_parameter);}
		if (Config.DEBUG){Log.i(TAG, "strLangue="+id_Langue);}

		xml_response = executeURL( nameValuePairs);


		if (Config.DEBUG){Log.i(TAG, "response="+xml_response);}
		// On a null reply the error status stored by executeURL is returned as is, without
		// decoding.
		ws_status = xml_response == null ? ws_status : GetPriority.decode_Xml_Trame(xml_response);
		return ws_status;
	}

	/**
	 * Hcnx stat request.
	 *
	 * @param datas the data tracker
	 * @param view_name the view_name
	 * @param event_name the event_name
	 * @param view_datas the view_datas
	 * @param view_duration the view_duration
	 * @param id_Langue the id_Langue
	 * @return the hCNX_ high tracker_ ws_status
	 * @throws SAXException the sAX exception
	 */
	public static HCNX_highTracker_WS_Status hcnxStatRequest( DataTracker datas,
			String view_name,
			String event_name,
			String view_datas,
			String view_duration,
			String id_Langue,
			String user_id,
			String token,
			String latitude,
			String longitude
			) throws SAXException{
		
		// The language id is not part of the body; it travels as the separate strIdLangue field,
		// while the duration arrives already converted to a string.
		xml_parameter  	= HcnxStatRequest.build_Xml_Trame(datas,
				view_name, 
				event_name, 
				view_datas,
				view_duration,  
				user_id,
				token,
				latitude,
				longitude
				);

		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("strLogin", Config.STR_LOGIN));
		nameValuePairs.add(new BasicNameValuePair("strPass", Config.STR_PASS));
		nameValuePairs.add(new BasicNameValuePair("strXML", xml_parameter));
		nameValuePairs.add(new BasicNameValuePair("strIdLangue", id_Langue));
	
		if (Config.DEBUG){Log.i(TAG, "strLogin="+Config.STR_LOGIN);}
		if (Config.DEBUG){Log.i(TAG, "strPass=****");}
		if (Config.DEBUG){Log.i(TAG, "strXML="+xml_parameter);}
		if (Config.DEBUG){Log.i(TAG, "strLangue="+id_Langue);}
		
		xml_response = executeURL( nameValuePairs);


		if (Config.DEBUG){Log.i(TAG, "response="+xml_response);}
		ws_status = xml_response == null ? ws_status : HcnxStatRequest.decode_Xml_Trame(xml_response);
		return ws_status;
	}

	/**
	 * Hcnx set profile.
	 *
	 * @param id_Langue the id_Langue
	 * @return the hCNX_ high tracker_ ws_status
	 * @throws SAXException the sAX exception
	 */
	public static HCNX_highTracker_WS_Status hcnxSetProfile( DataTracker datas,String id_Langue,
			String user_id,
			String token,
			String profileDatas
			) throws SAXException{

		xml_parameter  		= HcnxSetProfile.build_Xml_Trame(datas,
				user_id, 
				token,
				profileDatas 
				);

		// Unlike the other two requests, this body has its escaped angle brackets restored before
		// it is posted; an empty or null body becomes "".
		xml_parameter        	= patchHCNX(xml_parameter);

		nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("strLogin", Config.STR_LOGIN));
		nameValuePairs.add(new BasicNameValuePair("strPass", Config.STR_PASS));
		nameValuePairs.add(new BasicNameValuePair("strXML", xml_parameter));
		nameValuePairs.add(new BasicNameValuePair("strIdLangue", id_Langue));
		if (Config.DEBUG){Log.i(TAG, "strLogin="+Config.STR_LOGIN);}
		if (Config.DEBUG){Log.i(TAG, "strPass=****");}
		if (Config.DEBUG){Log.i(TAG, "strXML="+xml_parameter);}
		if (Config.DEBUG){Log.i(TAG, "strLangue="+id_Langue);}
		
		xml_response = executeURL( nameValuePairs);

		if (Config.DEBUG){Log.i(TAG, "response="+xml_response);}
		ws_status = xml_response == null ? ws_status : HcnxSetProfile.decode_Xml_Trame(xml_response);
		return ws_status;
	}

}
