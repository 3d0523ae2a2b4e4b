package com.dalsanex.instarct.tracking;

import android.content.Context;
import android.util.Log;

/**
 * The general tracker. The analytics service these calls were written for is retired, so it keeps
 * the tracking id and writes each view and event hit to the log.
 */
public class TrackingManager {

    private static final String TAG = "TrackingManager";

    private static String sTrackingId;

    /** Sets up the tracker for the given tracking id; hits are sent under it. */
    public static void trackerWithTrackingId(Context context, String trackingId) {
        sTrackingId = trackingId;
        Log.i(TAG, "tracker " + trackingId);
    }

    /** One view hit. */
    public static void sendView(String viewName) {
        Log.i(TAG, "[" + sTrackingId + "] view: " + viewName);
    }

    /** One event hit; value may be null. */
    public static void sendEventWith(String category, String action, String label, Long value) {
        Log.i(TAG, "[" + sTrackingId + "] event: category=" + category + " action=" + action
                + " label=" + label + (value == null ? "" : " value=" + value));
    }
}
