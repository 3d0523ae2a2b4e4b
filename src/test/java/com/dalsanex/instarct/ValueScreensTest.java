package com.dalsanex.instarct;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.dalsanex.instarct.fragment.DecibelsFragment;
import com.dalsanex.instarct.fragment.LocalisationFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each value screen returns RESULT_OK with what was typed, under the extra ConfigurePhotoActivity reads. */
@RunWith(RobolectricTestRunner.class)
public class ValueScreensTest {

    private static void assertReturns(Class<? extends Activity> screen, String extra, String typed) {
        Activity activity = Robolectric.buildActivity(screen).setup().get();
        ((EditText) activity.findViewById(R.id.edittext_value)).setText(typed);
        activity.findViewById(R.id.button_validate_value).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(typed, shadowOf(activity).getResultIntent().getStringExtra(extra));
    }

    @Test
    public void eachValueScreenReturnsItsExtra() throws Exception {
        CoreTestSupport.grantedApp();
        assertReturns(SetNameActivity.class, "extraName", "Max");
        assertReturns(ScoreActivity.class, "extraScore", "24-12");
        assertReturns(DecibelsActivity.class, DecibelsFragment.EXTRA_DB, "98");
        assertReturns(LocalisationActivity.class, LocalisationFragment.EXTRA_LOC, "Paris");
    }
}
