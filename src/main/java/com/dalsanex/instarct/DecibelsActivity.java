/*
 * Shows the decibels layout under view name DECIBELS; all lifecycle tracking is inherited from the
 * base activity.
 */
package com.dalsanex.instarct;

import android.os.Bundle;

public class DecibelsActivity extends AbstractBaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_decibels);
    }

    @Override
    protected String getAnalyticsViewName() {
        return DECIBELS;
    }
}
