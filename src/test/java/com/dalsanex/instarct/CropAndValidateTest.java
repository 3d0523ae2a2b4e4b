package com.dalsanex.instarct;

import static com.dalsanex.instarct.PhotoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;

import com.dalsanex.instarct.utils.BitmapToUse;

import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Photo 2/4, the visible square of temp_image, red-filtered, then the configure screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropAndValidateTest {

    private CropAndValidateActivity activity;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.grantedApp();
        // 60x40: a green 10 px band left, a blue one right, (200,100,50) between
        Bitmap photo = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 100, 50));
        for (int y = 0; y < 40; y++) {
            for (int x = 0; x < 10; x++) {
                photo.setPixel(x, y, Color.GREEN);
                photo.setPixel(59 - x, y, Color.BLUE);
            }
        }
        tempImage().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(tempImage())) {
            out.write(compress(photo, Bitmap.CompressFormat.PNG));
        }
        activity = Robolectric.buildActivity(CropAndValidateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void validateKeepsTheVisibleSquareRedFilteredAndOpensConfigure() throws Exception {
        activity.findViewById(R.id.button_validate).performClick();

        Intent next = nextStartedActivity(activity);
        assertEquals(ConfigurePhotoActivity.class.getName(), next.getComponent().getClassName());
        Bitmap kept = BitmapToUse.getInstance().getRedBitmap();
        // the square view shows the photo's middle 40x40 (centre crop): only red is left of it
        assertEquals(40, kept.getWidth());
        assertEquals(40, kept.getHeight());
        assertEquals(Color.rgb(200, 0, 0), kept.getPixel(0, 0));
        assertEquals(Color.rgb(200, 0, 0), kept.getPixel(39, 39));
    }

    @Test
    public void retryGoesBackWithoutKeepingAnything() {
        activity.findViewById(R.id.button_back).performClick();

        assertTrue(activity.isFinishing());
        assertNull(BitmapToUse.getInstance().getRedBitmap());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** Without a readable temp_image there is no bitmap: leaving the screen does not crash. */
    @Test
    public void screenWithoutTempImageCloses() {
        tempImage().delete();
        Robolectric.buildActivity(CropAndValidateActivity.class).setup().destroy();
    }
}
