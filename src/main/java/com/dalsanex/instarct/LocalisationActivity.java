package com.dalsanex.instarct;

import android.os.Bundle;

/**
 * Hosts LocalisationFragment, whose result is read under LocalisationFragment.EXTRA_LOC.
 */
public class LocalisationActivity extends AbstractBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_localisation);
    }

    @Override
    protected String getAnalyticsViewName() {
        return LOCALISATION;
    }
}
