package com.dalsanex.instarct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalsanex.android.Config;
import com.dalsanex.instarct.utils.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The host creates InstaRCTApplication before each test, as a phone does at app start. */
@RunWith(RobolectricTestRunner.class)
public class InstaRCTApplicationTest {

    @Test
    public void startHandsProductionEntriesToTheTracker() {
        Configuration configuration = Configuration.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(Configuration.Env.PRODUCTION, configuration.getCurrentEnv());
        assertEquals("https://localhost:18443/executerequest.php", configuration.get(1));
        assertEquals(Config.MODE_PROD, Config.MODE);
        assertEquals(configuration.get(1), Config.url_prod_hcnx_tracker);
        assertEquals("stub-tracker-login", Config.STR_LOGIN);
        assertEquals(configuration.get(3), Config.STR_PASS);
        assertTrue(ShadowLog.getLogsForTag("TrackingManager").stream()
                .anyMatch(l -> l.msg.equals("tracker YOUR_TRACKING_ID")));
    }
}
