/*
 * At process start, selects the production environment, loads Configuration, creates the tracker
 * and, if Hcnx_Analytics returns an instance, initialises it. Initialisation passes configuration
 * keys 1 to 3, the current environment value and true. setEnv runs before
 * Configuration.getInstance. Any exception is printed and startup continues without the remaining
 * steps.
 */
package com.dalsanex.instarct;

import android.app.Application;

import com.dalsanex.android.high_tracker.beans.Hcnx_Analytics;
import com.dalsanex.instarct.tracking.TrackingManager;
import com.dalsanex.instarct.utils.Configuration;

public class InstaRCTApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        try {
            Configuration.setEnv(Configuration.Env.PRODUCTION);

            Configuration configuration = Configuration.getInstance(getApplicationContext());

            Hcnx_Analytics analytics = Hcnx_Analytics.getInstance(this);

            TrackingManager.trackerWithTrackingId(getApplicationContext(), "YOUR_TRACKING_ID");

            if(analytics != null) {
                analytics.initParameters(
                        configuration.get(1),
                        configuration.get(2),
                        configuration.get(3),
                        configuration.getCurrentEnv().getValue(),
                        true);
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }

    }
}
