package com.dalsanex.instarct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.instarct.utils.InstaRCTPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServers;

/** The first launch of Home opens the tutorial; closing it brings the push question. */
@RunWith(RobolectricTestRunner.class)
public class TutoActivityTest {

    @Before
    public void setUp() throws Exception {
        StubServers.start();
        CoreTestSupport.grantedApp();
    }

    @Test
    public void firstLaunchShowsFourPageTutorialThenPushQuestion() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(TutoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertFalse(InstaRCTPreferences.getInstance(home).isFirstLaunch());

        TutoActivity tuto = Robolectric.buildActivity(TutoActivity.class, started.intent).setup().get();
        ViewPager pager = (ViewPager) tuto.findViewById(R.id.viewPager_tuto);
        assertEquals(4, pager.getAdapter().getCount());
        pager.setCurrentItem(3);
        shadowOf(tuto.getMainLooper()).idle();
        assertEquals(tuto.getString(R.string.tuto_explanation_3),
                ((TextView) tuto.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager_tuto + ":3")
                        .getView().findViewById(R.id.textView_tuto_explanation)).getText().toString());
        assertIndicatorFills(tuto.findViewById(R.id.pageindicator), 3, tuto.getResources().getColor(R.color.rct_white));

        tuto.findViewById(R.id.button_close_tuto).performClick();
        assertTrue(tuto.isFinishing());
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Notifications", shadowOf(question).getTitle().toString());
    }

    /** One circle per page, only the current one drawn in the fill colour. */
    private static void assertIndicatorFills(View indicator, int page, int fillColor) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 20, Bitmap.Config.ARGB_8888));
        indicator.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        assertEquals(4, drawn.getCirclePaintHistoryCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(i == page, drawn.getDrawnCircle(i).paint.getColor() == fillColor);
        }
    }

    @Test
    public void laterLaunchShowsNoTutorial() {
        InstaRCTPreferences.getInstance(RuntimeEnvironment.getApplication()).setIsFirstLaunch(false);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The tutorial would be started from onCreate, before anything else the screen starts.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertFalse(next != null && next.getComponent().getClassName().equals(TutoActivity.class.getName()));
    }
}
