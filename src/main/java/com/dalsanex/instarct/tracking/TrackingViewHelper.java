/*
 * Times how long the user stays on one view and reports that view's events to Hcnx_Analytics.
 * start() sends a view hit through TrackingManager and records the begin time in whole seconds.
 * sendEvent reports an event in the middle of the view. stop reports the end event and data stored
 * earlier by the chainable setters. Each report carries the seconds since start, a coarse
 * last-known location and the registration id. start must run first; otherwise begin is 0 and the
 * elapsed time is the full epoch seconds.
 */
package com.dalsanex.instarct.tracking;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;

import com.dalsanex.android.high_tracker.beans.Hcnx_Analytics;
import com.dalsanex.instarct.utils.InstaRCTPreferences;

import java.util.Calendar;

import org.xml.sax.SAXException;

public class TrackingViewHelper 
{
	// String constant
	private static final String DEFAULT_EVENT = "Evenement Exterieur";
	
	// Variables
	private int begin;
	/**
	 * Sent as the view name with every report from this helper.
	 */
	private String mViewName;
	private String mEndData = "";
	private String mEndEvent;
	
	
	/**
	 * Constructeur
	 * @param viewName 
	 */
	public TrackingViewHelper(String viewName) {
		super();
		mViewName = viewName;
	}	
	
	
	/**
	 * Envoi d'une analytics 
	 */
	public TrackingViewHelper start()
	{
        TrackingManager.sendView(mViewName);	// Vue High_Tracker
        
        Calendar c = Calendar.getInstance(); 
        // Milliseconds are divided by 1000 and cast to int, so the time is kept in whole seconds
        // and fractions are dropped.
        begin=(int) (c.getTimeInMillis()/1000);		// Début
        return this;
	}
	
	
	public void sendEvent( Context context, String event, String dataString )
	{
		// A null data string is sent as an empty string; a null event is replaced by DEFAULT_EVENT
		// below.
		if(dataString == null)
			dataString = "";
		
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Criteria crit = new Criteria();
		crit.setAccuracy(Criteria.ACCURACY_COARSE);	// On ne prends pas le GPS et l'altitude.
		// With enabledOnly set to true, this returns null when no provider is enabled; latitude
		// and longitude then stay at 0.0.
		String provider = lm.getBestProvider(crit, true);
        Location location = provider != null ? lm.getLastKnownLocation(provider) : null;
        double latitude = 0.0;
        double longitude = 0.0;
        if (location != null) {
			latitude = location.getLatitude();
			longitude = location.getLongitude();
        }   		

		Calendar c = Calendar.getInstance();
		int end=(int) (c.getTimeInMillis()/1000);
		// Whole seconds since start(): a begin of 100 and an end of 145 gives 45.
		int elapsedTime = end-begin;
		
		String registrationId = InstaRCTPreferences.getInstance(context).getRegistrationId();
		
		try {
			Hcnx_Analytics.getInstance(context).hcnxStatRequest(
					mViewName,
					(event == null)? DEFAULT_EVENT : event,
					dataString,
					elapsedTime,
					"0",
					registrationId,
					Double.toString(latitude), Double.toString(longitude));
		} catch (SAXException e) {
			// The exception is only printed, so the event is dropped.
			e.printStackTrace();
		}
	}
	
	/**
	 * Only stores the event; nothing is sent until stop runs.
	 */
	public TrackingViewHelper setEndEvent( String event )
	{
		mEndEvent = event;
		return this;
	}
	
	public TrackingViewHelper setEndData( String dataString )
	{
		mEndData = dataString;
		return this;
	}	
	
	public void stop( Context context )
	{
		// On bloque les données NULL
		if(mEndData == null)
			mEndData = "";
		if(mEndEvent == null)
			mEndEvent = DEFAULT_EVENT;
		
		// Envoi de l'action utilisateur au tracker general
		TrackingManager.sendEventWith("Clic", mEndData, mViewName, null);
		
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
		
		Calendar c = Calendar.getInstance();
		int end=(int) (c.getTimeInMillis()/1000);
		// Measured from the same begin as sendEvent, so each later call reports a larger time.
		int elapsedTime = end-begin;
		
		String registrationId = InstaRCTPreferences.getInstance(context).getRegistrationId();
		
		try {
			Hcnx_Analytics.getInstance(context).hcnxStatRequest(
					mViewName,
					mEndEvent,
					mEndData,
					elapsedTime,
					"0",
					registrationId,
					Double.toString(latitude), Double.toString(longitude));
		} catch (SAXException e) {
			// As in sendEvent, a failure only prints and the end event is not sent.
			e.printStackTrace();
		}		
	}
}
