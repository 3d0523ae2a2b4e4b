/*
 * Keeps a shared count of started activities and one tracking session for each resumed period.
 * onStart raises AppStateMonitor.count before super and onStop lowers it after super. onResume
 * builds a TrackingViewHelper from the subclass's view name, and onPause stops and drops it. The
 * TrackerListener methods forward to the helper only while one exists, so calls made between
 * onPause and the next onResume are dropped.
 */
package com.dalsanex.instarct;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;

import com.dalsanex.instarct.advert.AppStateMonitor;
import com.dalsanex.instarct.tracking.EventName;
import com.dalsanex.instarct.tracking.TrackingViewHelper;
import com.dalsanex.instarct.tracking.ViewName;
import com.dalsanex.instarct.utils.TrackerListener;

public abstract class AbstractBaseActivity extends ActionBarActivity implements ViewName, EventName, TrackerListener{

    /**
     * Non-null only between onResume and onPause; every guarded method below checks it first.
     */
    TrackingViewHelper mTrackingViewHelper;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        AppStateMonitor.count ++;
        super.onStart();
    }


    @Override
    protected void onStop() {
        super.onStop();
        AppStateMonitor.count --;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTrackingViewHelper = new  TrackingViewHelper(getAnalyticsViewName()).start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mTrackingViewHelper.stop(getApplicationContext());
        // Clearing the field makes setEndEvent, setEndData and sendEvent do nothing until the next
        // resume.
        mTrackingViewHelper = null;
    }

    @Override
    public void onBackPressed() {
        // The end event is recorded before super.onBackPressed() leads to onPause, where the
        // helper is stopped.
        setEndEvent(BACK_BUTTON);
        super.onBackPressed();
    }

    /**
     * Read on every onResume to name the new tracking session.
     */
    protected abstract String getAnalyticsViewName();


    @Override
    public void setEndEvent(String event) {
        if(mTrackingViewHelper != null) mTrackingViewHelper.setEndEvent(event);
    }

    @Override
    public void setEndData(String data) {
        if(mTrackingViewHelper != null) mTrackingViewHelper.setEndData(data);
    }

    @Override
    public void sendEvent(String event, String data) {
        if(mTrackingViewHelper != null) mTrackingViewHelper.sendEvent(getApplicationContext(), event, data);
    }
}
