package com.dalsanex.instarct.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dalsanex.instarct.tracking.EventName;
import com.dalsanex.instarct.utils.TrackerListener;

/**
 * Base for fragments that report tracking events to their host activity.
 */
public class TrackedFragment extends Fragment implements EventName {

    /* 
     * The host activity, which must implement TrackerListener
     * to receive the tracking events of this fragment.
     */
    protected TrackerListener mListener;
   
    // Override the Fragment.onAttach() method to instantiate the TrackerListener
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Verify that the host activity implements the callback interface
        try {
            // Fails at attach time so a missing TrackerListener shows up at once rather than at
            // the first click.
            mListener = (TrackerListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString()
                    + " must implement TrackerListener");
        }
    }
    
    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no reference to the detached activity is kept; mListener is null after
        // detach.
        mListener = null;
    }
}
