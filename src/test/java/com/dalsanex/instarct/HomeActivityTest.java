package com.dalsanex.instarct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalsanex.instarct.advert.AppStateMonitor;
import com.dalsanex.instarct.advert.C4MAdvertInterstitialView;
import com.dalsanex.instarct.advert.HCXNAdvertActivity;
import com.dalsanex.instarct.utils.InstaRCTPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.List;

import stubs.server.StubServers;

/** The ad when the app comes to the foreground, and push on/off from the home menu. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private Application app;
    private StubServers servers;
    private InstaRCTPreferences preferences;
    private String apps, endDays;

    @Before
    public void setUp() throws Exception {
        servers = StubServers.start();
        apps = servers.setting("ads.apps");
        endDays = servers.setting("ads.55.endDays");
        app = CoreTestSupport.grantedApp();
        preferences = InstaRCTPreferences.getInstance(app);
        preferences.setIsFirstLaunch(false);
        // Application statics outlive each test's activities: no screen of this app is started yet.
        AppStateMonitor.count = 0;
    }

    @After
    public void restoreAd() {
        servers.set("ads.apps", apps);
        servers.set("ads.55.endDays", endDays);
    }

    /** Starts Home, as the launcher does, and lets its ad fetch finish. */
    private HomeActivity startHome() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        CoreTestSupport.drainAsyncTasks();
        return home;
    }

    @Test
    public void adOnItsLastDayOpensFullScreenClosesAfterDurationAndTapOpensTarget() throws Exception {
        servers.set("ads.55.endDays", "0");
        Intent ad = shadowOf(startHome()).getNextStartedActivity();
        assertEquals(HCXNAdvertActivity.class.getName(), ad.getComponent().getClassName());
        assertEquals(3, ad.getIntExtra(C4MAdvertInterstitialView.AD_DURATION, 0));
        assertEquals("http://localhost:18082/ads/img/55.png", ad.getStringExtra(C4MAdvertInterstitialView.AD_IMAGE));
        assertEquals("https://www.example.com/instarct", ad.getStringExtra(C4MAdvertInterstitialView.AD_TARGET_URL));

        HCXNAdvertActivity shown = Robolectric.buildActivity(HCXNAdvertActivity.class, ad).setup().get();
        shadowOf(shown.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertFalse(shown.isFinishing());
        shadowOf(shown.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(shown.isFinishing());

        HCXNAdvertActivity tapped = Robolectric.buildActivity(HCXNAdvertActivity.class, ad).setup().get();
        View image = ((ViewGroup) ((ViewGroup) tapped.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        image.performClick();
        Intent target = shadowOf(tapped).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, target.getAction());
        assertEquals("https://www.example.com/instarct", target.getDataString());
        assertTrue(tapped.isFinishing());
    }

    @Test
    public void tapOnAnAdWithoutTargetOnlyClosesIt() {
        Intent ad = new Intent(app, HCXNAdvertActivity.class).putExtra(C4MAdvertInterstitialView.AD_IMAGE, "http://localhost:18082/ads/img/55.png");
        HCXNAdvertActivity tapped = Robolectric.buildActivity(HCXNAdvertActivity.class, ad).setup().get();
        ((ViewGroup) ((ViewGroup) tapped.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        assertNull(shadowOf(tapped).getNextStartedActivity());
        assertTrue(tapped.isFinishing());
    }

    @Test
    public void expiredAdOpensNothing() throws Exception {
        servers.set("ads.55.endDays", "-1");
        assertNull(shadowOf(startHome()).getNextStartedActivity());
    }

    @Test
    public void adForUnknownAppOpensNothing() throws Exception {
        servers.set("ads.apps", "54");
        assertNull(shadowOf(startHome()).getNextStartedActivity());
    }

    /** Opens the home menu and clicks its first item, returning that item (its check as the popup showed it). */
    private MenuItem toggleFromMenu(HomeActivity home) throws Exception {
        home.findViewById(R.id.menu_button).performClick();
        shadowOf(home.getMainLooper()).idle();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
        ListView list = findList(windows.get(windows.size() - 1));
        MenuItem item = (MenuItem) list.getAdapter().getItem(0);
        list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
        CoreTestSupport.drainAsyncTasks();
        return item;
    }

    private static ListView findList(View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void menuTurnsPushOnThenOff() throws Exception {
        PackageInfo playServices = new PackageInfo();
        playServices.packageName = "com.google.android.gms";
        shadowOf(app.getPackageManager()).installPackage(playServices);
        HomeActivity home = startHome();

        MenuItem item = toggleFromMenu(home);
        assertEquals("Notifications", item.getTitle().toString());
        assertFalse(item.isChecked());
        assertTrue(preferences.hasPushEnabled());
        String id = preferences.getRegistrationId();
        assertFalse(id.isEmpty());

        assertTrue(toggleFromMenu(home).isChecked());
        assertFalse(preferences.hasPushEnabled());
        assertEquals("", preferences.getRegistrationId());
    }

    @Test
    public void withoutPlayServicesNoRegistrationAndTheDialogSaysSo() throws Exception {
        HomeActivity home = startHome();
        toggleFromMenu(home);
        assertEquals("", preferences.getRegistrationId());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Google Play Services", shadowOf(dialog).getTitle().toString());
    }
}
