package com.dalsanex.instarct.fragment;

import android.app.Activity;
import android.support.v4.app.ListFragment;

import com.dalsanex.instarct.tracking.EventName;
import com.dalsanex.instarct.utils.TrackerListener;

/**
 * ListFragment counterpart of TrackedFragment, with the same TrackerListener rule.
 */
public class TrackedListFragment extends ListFragment implements EventName {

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
            // Fails at attach time if the host activity does not implement TrackerListener.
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
        // mListener is null after detach; callers must not use it then.
        mListener = null;
    }
}
