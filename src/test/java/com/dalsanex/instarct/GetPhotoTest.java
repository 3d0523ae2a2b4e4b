package com.dalsanex.instarct;

import static com.dalsanex.instarct.PhotoTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.widget.FrameLayout;

import com.dalsanex.instarct.fragment.CreatePhotoFragment;
import com.dalsanex.instarct.widget.CameraPreview;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

/** Photo 1/4, camera or gallery into an upright temp_image, then the crop screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GetPhotoTest {

    private GetPhotoActivity activity;
    private CameraPreview preview;

    @Before
    public void setUp() throws Exception {
        CoreTestSupport.grantedApp();
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        activity = Robolectric.buildActivity(GetPhotoActivity.class).setup().get();
        preview = (CameraPreview) ((FrameLayout) activity.findViewById(R.id.camera_preview)).getChildAt(0);
        // the system hands the preview its surface: the camera opens
        preview.surfaceCreated(preview.getHolder());
    }

    /** 40x20, left half red, right half blue: a frame as the sensor gives it (sideways). */
    private static Bitmap sideways() {
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 20; y++) b.setPixel(x, y, Color.RED);
        return b;
    }

    private void assertUprightTempImageAndCropOpened() throws Exception {
        Intent next = nextStartedActivity(activity);
        assertEquals(CropAndValidateActivity.class.getName(), next.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(tempImage().getPath());
        assertEquals(20, saved.getWidth());
        assertEquals(40, saved.getHeight());
        // turned a quarter clockwise: the left half is now on top
        assertTrue(Color.red(saved.getPixel(10, 5)) > 200 && Color.blue(saved.getPixel(10, 5)) < 50);
        assertTrue(Color.blue(saved.getPixel(10, 35)) > 200 && Color.red(saved.getPixel(10, 35)) < 50);
    }

    @Test
    public void homeTakePhotoButtonOpensThisScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.button_take_photo).performClick();
        assertEquals(GetPhotoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cameraShotIsSavedUprightAndOpensCrop() throws Exception {
        CreatePhotoFragment fragment = (CreatePhotoFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_create_photo);
        // the camera delivers its JPEG to the fragment (Robolectric's camera hands back no bytes)
        fragment.onPictureTaken(compress(sideways(), Bitmap.CompressFormat.JPEG), null);
        assertUprightTempImageAndCropOpened();
    }

    /** Taps Gallery and answers its chooser with picked, as the user's pick does. */
    private void pick(Uri picked) {
        activity.findViewById(R.id.button_gallery).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // Robolectric keeps the chooser among the started activities too: taken, so that only the crop screen can follow
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picked));
    }

    @Test
    public void galleryPickIsTurnedByItsExifAndOpensCrop() throws Exception {
        File shot = File.createTempFile("pick", ".jpg");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            out.write(compress(sideways(), Bitmap.CompressFormat.JPEG));
        }
        ExifInterface exif = new ExifInterface(shot.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "6");
        exif.saveAttributes();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(Files.readAllBytes(shot.toPath())));

        pick(picked);

        assertUprightTempImageAndCropOpened();
    }

    /** A pick that is no image: the progress goes and the screen stays, with no crop screen. */
    @Test
    public void undecodablePickStaysOnThisScreen() throws Exception {
        Uri picked = Uri.parse("content://media/external/images/media/8");
        shadowOf(activity.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream("no image".getBytes()));

        pick(picked);

        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void flashCyclesAutoOnOff() {
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, preview.getFlashMode());
        shadowOf(activity).clickMenuItem(R.id.action_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_ON, preview.getFlashMode());
        shadowOf(activity).clickMenuItem(R.id.action_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, preview.getFlashMode());
        shadowOf(activity).clickMenuItem(R.id.action_flash);
        assertEquals(Camera.Parameters.FLASH_MODE_AUTO, preview.getFlashMode());
    }
}
