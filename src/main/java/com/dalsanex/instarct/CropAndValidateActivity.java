/*
 * Shows the crop and validate layout and reports TAKE_PHOTO_2 as its view name; counting and
 * tracking come from the base activity.
 */
package com.dalsanex.instarct;

import android.os.Bundle;

public class CropAndValidateActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_and_validate);
    }

    @Override
    protected String getAnalyticsViewName() {
        return TAKE_PHOTO_2;
    }
}
