package com.dalsanex.instarct.utils;

/**
 * Implemented by the host activity of a TrackedFragment: the fragment reports its tracking
 * events through it to the activity's current view helper.
 */
public interface TrackerListener {

    /** The event the view's end hit will report. */
    void setEndEvent(String event);

    /** The data the view's end hit will report. */
    void setEndData(String data);

    /** Sends one event for the current view at once. */
    void sendEvent(String event, String data);
}
