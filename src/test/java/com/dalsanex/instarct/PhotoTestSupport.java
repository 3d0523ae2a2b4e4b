package com.dalsanex.instarct;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.function.BooleanSupplier;

/** What the photo-flow tests share: the temp_image file, waiting for the app's threads. */
final class PhotoTestSupport {

    private PhotoTestSupport() {
    }

    static File tempImage() {
        Application app = RuntimeEnvironment.getApplication();
        return new File(app.getExternalFilesDir(null), "temp_image");
    }

    static byte[] compress(Bitmap bitmap, Bitmap.CompressFormat format) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    /** Runs the main looper until cond holds, giving background threads (AsyncTask, Ion, plain threads) time. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            Thread.sleep(25);
        }
        fail("timed out");
    }

    /** The next activity that a started, once the app's background work has started it. */
    static Intent nextStartedActivity(Activity a) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null);
        return next[0];
    }
}
