package com.dalsanex.instarct;

import static com.dalsanex.instarct.PhotoTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Parcelable;

import com.dalsanex.instarct.utils.FileToShow;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServers;

/** Photo 4/4, publish to the upload stand-in (entry 5) and share through the chooser. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShowPhotoTest {

    private ShowPhotoActivity activity;
    private File photo;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.grantedApp();
        Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        photo = new File(tempImage().getParentFile(), "saved.jpg");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(compress(bitmap, Bitmap.CompressFormat.JPEG));
        }
        FileToShow.getInstance().setFile(photo);
        activity = Robolectric.buildActivity(ShowPhotoActivity.class).setup().get();
    }

    @Test
    public void publishSendsThePhotoToTheUploadServerAndToasts() throws Exception {
        StubServers servers = StubServers.start();
        int before = servers.uploads().size();

        activity.findViewById(R.id.button_send).performClick();

        waitFor(() -> activity.getString(R.string.publish_success).equals(ShadowToast.getTextOfLatestToast()));
        List<File> uploads = servers.uploads();
        assertEquals(before + 1, uploads.size());
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(uploads.get(before).toPath()));
    }

    /** The photo file is gone: nothing is sent and the progress does not stay. */
    @Test
    public void publishWithoutThePhotoFileDropsTheProgress() {
        photo.delete();
        activity.findViewById(R.id.button_send).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shareOpensTheChooserWithTheFileAndTheListedAppsFirst() throws Exception {
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addDataType("image/*");
        ComponentName twitter = new ComponentName("com.twitter.android", "com.twitter.Share");
        ComponentName other = new ComponentName("com.other.app", "com.other.Share");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(twitter);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(twitter, send);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(other, send);

        activity.findViewById(R.id.button_share).performClick();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Parcelable[] first = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        assertEquals(1, first.length);
        assertEquals("com.twitter.android", ((Intent) first[0]).getPackage());
        Intent all = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, all.getAction());
        assertEquals(Uri.fromFile(photo), all.getParcelableExtra(Intent.EXTRA_STREAM));
    }
}
