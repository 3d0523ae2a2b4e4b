/*
 * Shows the get photo layout under view name TAKE_PHOTO_1. Its own onStart and onStop also change
 * AppStateMonitor.count, alongside the base class.
 */
package com.dalsanex.instarct;

import android.os.Bundle;

import com.dalsanex.instarct.advert.AppStateMonitor;

public class GetPhotoActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_photo);
    }

    @Override
    protected void onStart() {
        // super.onStart() increments again, so each start of this screen raises the count by two.
        AppStateMonitor.count ++;
        super.onStart();
    }



    @Override
    protected void onStop() {
        // super.onStop() decrements again, which brings the count back to its value before
        // onStart.
        AppStateMonitor.count --;
        super.onStop();
    }

    @Override
    protected String getAnalyticsViewName() {
        return TAKE_PHOTO_1;
    }

}
