package com.dalsanex.instarct;

import static com.dalsanex.instarct.PhotoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dalsanex.instarct.fragment.LocalisationFragment;
import com.dalsanex.instarct.utils.BitmapToUse;
import com.dalsanex.instarct.utils.FileToShow;
import com.dalsanex.instarct.widget.AutoSquaredViewPager;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

/** Photo 3/4, values from the value screens reach the preview pages; accept saves the page shown. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ConfigurePhotoTest {

    private ConfigurePhotoActivity activity;
    private AutoSquaredViewPager pager;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.grantedApp();
        Bitmap red = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        BitmapToUse.getInstance().setRedBitmap(red);
        activity = Robolectric.buildActivity(ConfigurePhotoActivity.class).setup().get();
        pager = (AutoSquaredViewPager) activity.findViewById(R.id.viewPager_configuration);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks a set button and hands back what the value screen would return. */
    private void setValue(int button, Class<?> screen, String extra, String value) {
        activity.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra(extra, value));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of one view on the page at index page (under FragmentPagerAdapter's tag). */
    private String text(int page, int id) {
        View view = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager_configuration + ":" + page).getView();
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aValueTurnsOnePageIntoThreeAndReachesEveryPage() {
        assertEquals(1, pager.getAdapter().getCount());

        setValue(R.id.button_set_name, SetNameActivity.class, "extraName", "Max");

        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getChildCount());
        assertEquals("Max", text(0, R.id.textview_name));
        assertEquals("Max", text(1, R.id.textview_name));
        // a page made later starts with the values already set
        pager.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        setValue(R.id.button_set_decibels, DecibelsActivity.class, "extraDecibels", "98");
        assertEquals(activity.getString(R.string.textview_db_preview, "98"), text(2, R.id.textview_decibels));
    }

    @Test
    public void anEmptyLocationClearsIt() {
        setValue(R.id.button_set_localisation, LocalisationActivity.class, LocalisationFragment.EXTRA_LOC, "Paris");
        assertEquals("#Paris", text(0, R.id.textview_localisation));

        setValue(R.id.button_set_localisation, LocalisationActivity.class, LocalisationFragment.EXTRA_LOC, "");

        assertEquals("", text(0, R.id.textview_localisation));
        assertEquals(1, pager.getAdapter().getCount());
    }

    @Test
    public void acceptSavesThePageShownAndOpensTheLastScreen() throws Exception {
        setValue(R.id.button_set_score, ScoreActivity.class, "extraScore", "24-12");
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(activity).clickMenuItem(R.id.action_accept);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShowPhotoActivity.class.getName(), next.getComponent().getClassName());
        File saved = FileToShow.getInstance().getFile();
        BitmapFactory.Options jpeg = new BitmapFactory.Options();
        jpeg.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(saved.getPath(), jpeg);
        assertEquals("image/jpeg", jpeg.outMimeType);
        assertEquals(pager.getWidth(), jpeg.outWidth);
        assertEquals(pager.getWidth(), jpeg.outHeight);
    }
}
