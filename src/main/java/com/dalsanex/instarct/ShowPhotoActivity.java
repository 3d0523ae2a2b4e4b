package com.dalsanex.instarct;

import android.os.Bundle;

/**
 * Last step of the photo flow: hosts ShowPhotoFragment, which shows, publishes and shares the file
 * held by FileToShow.
 */
public class ShowPhotoActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_photo);
    }

    @Override
    protected String getAnalyticsViewName() {
        return TAKE_PHOTO_4;
    }
}
