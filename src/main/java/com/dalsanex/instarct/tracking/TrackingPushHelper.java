package com.dalsanex.instarct.tracking;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.dalsanex.android.high_tracker.beans.Hcnx_Analytics;
import com.dalsanex.instarct.utils.InstaRCTPreferences;

import org.xml.sax.SAXException;

/**
 * Sends tracking requests for push notifications, tagged with the campaign id and the last known
 * coarse location.
 */
public class TrackingPushHelper 
{
	/**
	 * Clef du paramètre permettant de passer l'id de la campagen reçu par le push pour le suivre 
	 */
	public static String EXTRA_CPG_ID = "cpg_id";
	
	/**
	 * Tracker l'affichage de la notification push
	 * @param context : le context de l'activity
	 * @param cpg_id : id de la campagne
	 */
	public static void sendPushReceivedEvent( Context context, String cpg_id )
	{
		// If the analytics instance is null, nothing is sent.
		Hcnx_Analytics analytics = Hcnx_Analytics.getInstance(context);
		if(analytics != null)
		{
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Criteria crit = new Criteria();
			crit.setAccuracy(Criteria.ACCURACY_COARSE);	// On ne prends pas le GPS et l'altitude.
			// With enabledOnly true this is null when no provider is enabled: no location then.
			String provider = lm.getBestProvider(crit, true);
	        Location location = provider != null ? lm.getLastKnownLocation(provider) : null;
	        // With no last known location the coordinates are sent as 0.0.
	        double latitude = 0.0;
	        double longitude = 0.0;
	        if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
	        }   
		
			try {
				// Elapsed time is 0 because the push event has no start time.
				analytics.hcnxStatRequest("Push Receiver",
						"Notification Push recue",
						cpg_id,
						0 ,
						"0",
						InstaRCTPreferences.getInstance(context).getRegistrationId(), 
						Double.toString(latitude), Double.toString(longitude));
			} catch (SAXException e) {
				e.printStackTrace();
			} 
	
		}
	}
	
	/**
	 * Tracker le lancement de l'application depuis une notification push
	 * @param context : le context de l'activity
	 * @param cpg_id : id de la campagne
	 * @param viewName : nom de la vue
	 */
	public static void sendPushClickedEvent( Context context, String cpg_id, String viewName )
	{
		Hcnx_Analytics analytics = Hcnx_Analytics.getInstance(context);
		// Unlike the received event, nothing is sent when cpg_id is null.
		if(cpg_id != null && analytics != null)
		{	
			LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
			Criteria crit = new Criteria();
			crit.setAccuracy(Criteria.ACCURACY_COARSE);	// On ne prends pas le GPS et l'altitude.
			String provider = lm.getBestProvider(crit, true);
	        Location location = provider != null ? lm.getLastKnownLocation(provider) : null;
	        double latitude = 0.0;
	        double longitude = 0.0;
	        if (location != null) {
				latitude = location.getLatitude();
				longitude = location.getLongitude();
	        }   
					
					try {
						analytics.hcnxStatRequest(viewName,
								"Lancement de l'application depuis " + "une notification push",
								cpg_id,
								0 ,
								"0",
								InstaRCTPreferences.getInstance(context).getRegistrationId(), 
								Double.toString(latitude), Double.toString(longitude));
					} catch (SAXException e) {
						e.printStackTrace();
					} 
		}
		
	}	
	
}
