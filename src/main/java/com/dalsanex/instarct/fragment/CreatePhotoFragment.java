/*
 * Takes a photo from the camera preview or from an image picked in another app, fixes its
 * orientation, writes it to a file named temp_image in the app's external files directory, and
 * then opens CropAndValidateActivity, whose fragment reads that same file. A capture goes from
 * onClick through mPreview.takePicture to onPictureTaken, and then to PictureTakenAsynctask, which
 * mirrors front-camera shots, rotates by 90 degrees and writes a JPEG. A gallery pick goes from
 * the chooser to onActivityResult, where a background task copies the image through getImageInfo
 * and downloadImage, downsamples it, rotates it by its EXIF tag and rewrites the file as PNG. Both
 * paths share the progress dialog in mDialog and the deferred-launch flag shouldStartCropActivity.
 * The options menu cycles the flash mode.
 */
package com.dalsanex.instarct.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalsanex.instarct.CropAndValidateActivity;
import com.dalsanex.instarct.R;
import com.dalsanex.instarct.utils.ImageInfo;
import com.dalsanex.instarct.utils.Utils;
import com.dalsanex.instarct.widget.CameraPreview;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class CreatePhotoFragment extends TrackedFragment implements View.OnClickListener, Camera.PictureCallback {

	/**
	 * Request code sent with the chooser intent; onActivityResult only processes a result when its
	 * request code matches this value.
	 */
	private static final int GALLERY_INTENT = 1;
	/**
	 * At most one progress dialog is held here, because showProgress dismisses any earlier dialog
	 * before it creates a new one.
	 */
	AlertDialog mDialog;

	/**
	 * Returns a new bitmap turned clockwise by the given degrees, with filtering on, and leaves
	 * src unrecycled; a 90 degree turn of a 1920x1080 bitmap gives 1080x1920.
	 */
	public static Bitmap rotate(Bitmap src, int degree) {

		int w = src.getWidth(); // get the width of bitmap
		int h = src.getHeight(); // get the height of bitmap

		Matrix mtx = new Matrix();
		mtx.postRotate(degree);

		return Bitmap.createBitmap(src, 0, 0, w, h, mtx, true);
	}

	/**
	 * Returns a power of two that keeps both decoded sides above the requested size. For 8000x6000
	 * against 1920x1920 the halves are 4000x3000, which gives 2; then 2000 and 1500 fail the
	 * check, so 2 is returned and the image decodes at 4000x3000. It returns 1 when either side is
	 * already within the limit.
	 */
	public static int calculateInSampleSize(

	BitmapFactory.Options options, int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {

			// Half of the raw height and width
			final int halfHeight = height / 2;
			final int halfWidth = width / 2;

			// Double inSampleSize while the halved dimensions stay larger
			// than the requested height and width.
			while ((halfHeight / inSampleSize) > reqHeight
					&& (halfWidth / inSampleSize) > reqWidth) {
				inSampleSize *= 2;
			}
		}

		return inSampleSize;
	}

	/**
	 * Mirrors the bitmap left to right, marks the copy with medium density and recycles src, so
	 * callers must use only the returned bitmap.
	 */
	public static Bitmap flip(Bitmap src) {
		Matrix m = new Matrix();
		m.preScale(-1, 1);

		Bitmap dst = Bitmap.createBitmap(src, 0, 0, src.getWidth(),
				src.getHeight(), m, false);

		dst.setDensity(DisplayMetrics.DENSITY_MEDIUM);
		src.recycle();

		return dst;
	}

	/**
	 * Set when a crop launch is asked for while the fragment has no activity; onResume then
	 * performs the launch.
	 */
	private boolean shouldStartCropActivity = false;

	/** Used by the gallery work, which runs on while the fragment may be detached. */
	private Context applicationContext;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		applicationContext = getActivity().getApplicationContext();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_create_photo, container,
				false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		WindowManager wm = (WindowManager) getActivity()
				.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int width = display.getWidth();
		int height = display.getHeight();

		// The bottom bar sits below a square preview (height equal to the screen width) plus the
		// action bar height.
		int marginTopBottomBar = width + getResources().getDimensionPixelSize(
				R.dimen.abc_action_bar_default_height);

		LinearLayout linearlayoutBottomBar = (LinearLayout) view
				.findViewById(R.id.linearlayout_bottom_bar);

		RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) linearlayoutBottomBar
				.getLayoutParams();

		// With a 1080-pixel-wide screen and a 168-pixel action bar, the bar's top margin becomes
		// 1248 pixels.
		bottomLayoutParams.setMargins(0, marginTopBottomBar, 0, 0);

		linearlayoutBottomBar.setLayoutParams(bottomLayoutParams);

		// The preview is created before the menu is invalidated, so onPrepareOptionsMenu finds a
		// non-null mPreview and can read its flash mode.
		mPreview = new CameraPreview(getActivity().getApplicationContext(),
				width, height);
		getActivity().invalidateOptionsMenu();

		int resourceId = getResources().getIdentifier("status_bar_height",
				"dimen", "android");

		FrameLayout previewContainer = (FrameLayout) view
				.findViewById(R.id.camera_preview);
		// getIdentifier returns 0 when the system dimension does not exist; otherwise a negative
		// top padding pulls the preview up by the status bar height.
		if (resourceId > 0) {
			int pixel = -getResources().getDimensionPixelSize(resourceId);
			previewContainer.setPadding(0, pixel, 0, 0);
		}
		previewContainer.addView(mPreview);

		view.findViewById(R.id.button_capture).setOnClickListener(this);
		view.findViewById(R.id.button_gallery).setOnClickListener(this);
		view.findViewById(R.id.button_switch_camera)
				.setOnClickListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Completes a crop launch that was deferred while the fragment was detached.
		if (shouldStartCropActivity)
			startCropActivity();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_switch_camera:
			mPreview.changeCamera();
			break;
		case R.id.button_capture:

			mListener.setEndEvent(SHOOT_PHOTO_BUTTON);
			mPreview.takePicture(CreatePhotoFragment.this);
			break;
		case R.id.button_gallery:
			mListener.setEndEvent(GALLERY_BUTTON);
			// The dialog appears before the chooser opens, and onActivityResult dismisses it on
			// cancel, on missing data or after the copy task ends.
			showProgress(getString(R.string.progress_treatement));
			Intent intent = new Intent();
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(
					Intent.createChooser(intent,
							getString(R.string.get_photo_title_intent)),
					GALLERY_INTENT);
			break;

		}
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		Context applicationContext = getActivity().getApplicationContext();
		// A null capture starts no task, and so no progress dialog is shown.
		if (data != null) {
			System.gc();
			// From Honeycomb on, the thread pool executor is named explicitly so the task does not
			// wait behind other tasks on the serial default.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				new PictureTakenAsynctask(applicationContext)
						.execute(new PictureTaken(data, camera));
			} else {
				new PictureTakenAsynctask(applicationContext)
						.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
								new PictureTaken(data, camera));
			}
		}
	}

	/**
	 * Opens the crop screen at once when an activity is attached; otherwise it sets the flag that
	 * onResume checks.
	 */
	private void startCropActivity() {

		if (getActivity() != null) {
			Intent intent = new Intent(getActivity(),
					CropAndValidateActivity.class);
			startActivity(intent);
			shouldStartCropActivity = false;
		} else
			shouldStartCropActivity = true;
	}

	/**
	 * Handles a camera capture: onPreExecute shows the dialog on the UI thread, doInBackground
	 * decodes and writes temp_image, and onPostExecute opens the crop screen.
	 */
	private class PictureTakenAsynctask extends
			AsyncTask<PictureTaken, Void, Boolean> {

		Context applicationContext;

		PictureTakenAsynctask(Context context) {
			this.applicationContext = context;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showProgress(getString(R.string.progress_treatement));

		}

		@Override
		protected Boolean doInBackground(PictureTaken... myJpegs) {
			File mediaStorageDir = applicationContext.getExternalFilesDir(null);

			if (!mediaStorageDir.exists()) {
				if (!mediaStorageDir.mkdirs()) {
				}
			}

			String filename = "temp_image";
			File mediaFile = new File(mediaStorageDir.getAbsolutePath(),
					filename);

			Bitmap bitmap = BitmapFactory.decodeByteArray(myJpegs[0].bytes, 0, myJpegs[0].bytes.length);
			// Only a front camera image is mirrored before the 90 degree turn, which undoes the
			// preview's mirror view; every other shot is only rotated.
			if (mPreview.supportsMultipleCamera()
					&& mPreview.getCurrentCameraId() == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				System.gc();
				bitmap = rotate(flip(bitmap), 90);
				System.gc();
			} else {
				System.gc();
				bitmap = rotate(bitmap, 90);
				System.gc();
			}
			boolean written = false;
			// Overwrites temp_image as JPEG at quality 100; written stays false if the stream
			// cannot be opened or compressing throws.
			try (FileOutputStream out = new FileOutputStream(mediaFile)) {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);

				out.flush();
				written = true;

			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// False when writing failed: the crop screen then does not open on the old file.
			bitmap.recycle();

			return written;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The crop screen opens, once the photo is written, before the dialog is dismissed. If
			// the fragment is detached at this point, startCropActivity defers the launch.
			if (result)
				startCropActivity();
			hideProgress();

		}

	}

	/**
	 * Carries the capture's bytes and camera through the task's varargs parameter.
	 */
	private class PictureTaken {
		byte[] bytes;
		Camera camera;

		PictureTaken(byte[] b, Camera c) {
			bytes = b;
			camera = c;
		}
	}

	private CameraPreview mPreview;

	/**
	 * Safe to call when no dialog is showing; it clears the field so a second call does nothing.
	 */
	private void hideProgress() {
		if (mDialog != null) {
			mDialog.dismiss();
			mDialog = null;
		}
	}

	/**
	 * The dialog cannot be cancelled, so it stays until hideProgress runs.
	 */
	private void showProgress(String string) {
		hideProgress();
		mDialog = new ProgressDialog(getActivity());
		mDialog.setCancelable(false);
		mDialog.setMessage(string);
		mDialog.show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Check which request we're responding to
		if (resultCode != Activity.RESULT_OK) {
			hideProgress();
			return;
		}
		if (data == null) {
			hideProgress();
			return;
		}
		// Results for any other request code are ignored here and leave the dialog as it is.
		if (requestCode == GALLERY_INTENT) {
			AsyncTask<Object, Void, Boolean> getPhoto = new AsyncTask<Object, Void, Boolean>() {
				protected Boolean doInBackground(Object... arg0) {
					Uri currentImageUri = data.getData();
					ImageInfo imageInfo = getImageInfo(currentImageUri);

					// A false result keeps the crop screen closed in onPostExecute.
					if (imageInfo == null)
						return false;

					String imagePath = imageInfo.filePath;
					// The first decode reads only the bounds, so the sample size can be chosen
					// before any pixels are loaded.
					BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
					bitmapOptions.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(imagePath, bitmapOptions);

					bitmapOptions.inSampleSize = calculateInSampleSize(
							bitmapOptions, 1920, 1920);
					bitmapOptions.inJustDecodeBounds = false;

					Bitmap bitmap = BitmapFactory.decodeFile(imagePath,
							bitmapOptions);
					// No bitmap when the pick could not be copied or decoded.
					if (bitmap == null)
						return false;

					ExifInterface exif;
					try {
						exif = new ExifInterface(imagePath);
						// These are the EXIF orientation values for a 90, 270 and 180 degree
						// clockwise turn; any other value, or a missing tag, leaves the bitmap
						// unturned.
						if ("6".equalsIgnoreCase(exif.getAttribute(
								ExifInterface.TAG_ORIENTATION))) {
							bitmap = rotate(bitmap, 90);
						} else if ("8".equalsIgnoreCase(exif.getAttribute(
								ExifInterface.TAG_ORIENTATION))) {
							bitmap = rotate(bitmap, 270);
						} else if ("3".equalsIgnoreCase(exif.getAttribute(
								ExifInterface.TAG_ORIENTATION))) {
							bitmap = rotate(bitmap, 180);
						}

						File mediaStorageDir = applicationContext.getExternalFilesDir(
										null);

						if (!mediaStorageDir.exists()) {
							if (!mediaStorageDir.mkdirs()) {
							}
						}

						String filename = "temp_image";
						File mediaFile = new File(
								mediaStorageDir.getAbsolutePath(), filename);

						boolean written = false;
						// Write the bytes in file
						try (FileOutputStream out = new FileOutputStream(
									mediaFile)) {
							// This rewrites temp_image as PNG, which may be the same file that
							// downloadImage filled and that was just decoded.
							bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

							out.flush();
							written = true;

						} catch (FileNotFoundException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
						bitmap.recycle();

						return written;
					} catch (IOException e) {
					}
					// Reached when ExifInterface cannot read the file and throws IOException.
					return false;
				}

				@Override
				protected void onPostExecute(Boolean result) {
					super.onPostExecute(result);
					if (result)
						startCropActivity();
					hideProgress();
				}

			};
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
				getPhoto.execute();
			} else {
				getPhoto.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	/**
	 * Returns null for a null uri. Otherwise it returns an ImageInfo whose path is either a copy
	 * in temp_image or the DATA column of the query. Copied images get orientation "0", and a
	 * failed copy gives a null path.
	 */
	public ImageInfo getImageInfo(Uri currentImageUri) {
		ImageInfo info = null;
		if (currentImageUri != null) {
			Cursor cursor;
			String orientation;
			String[] filePathColumn = { MediaStore.Images.Media.DATA,
					MediaStore.Images.ImageColumns.ORIENTATION };
			// Uris from the old gallery provider host are moved to the google gallery host before
			// they are queried.
			if (currentImageUri.toString().startsWith(
					"content://com.android.gallery3d.provider")) {
				currentImageUri = Uri.parse(currentImageUri
						.toString()
						.replace("com.android.gallery3d",
								"com.google.android.gallery3d"));
			}
			cursor = applicationContext.getContentResolver().query(currentImageUri,
					filePathColumn, null, null, null);
			if (cursor != null) {
				int columnIndex = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				int orientationIndex = cursor
						.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION);
				cursor.moveToFirst();
				// Both branches copy the image, so every content uri is copied; only a non-content
				// uri with a cursor uses the queried file path and orientation.
				if (currentImageUri.toString().startsWith(
						"content://com.google.android.gallery3d")) {
					String filePath = downloadImage(currentImageUri);
					info = new ImageInfo(filePath, "0");
				} else if (currentImageUri.toString().startsWith("content://")) {
					String filePath = downloadImage(currentImageUri);
					info = new ImageInfo(filePath, "0");
				} else {
					String filePath = cursor.getString(columnIndex);
					orientation = cursor.getString(orientationIndex);
					info = new ImageInfo(filePath, orientation);
				}
				cursor.close();
			} else {
				// With no cursor, the uri is opened as a URL and copied.
				String filePath = downloadImage(currentImageUri);
				info = new ImageInfo(filePath, "0");
			}
		}
		return info;
	}

	/**
	 * Copies the image behind the given uri into the temporary image file.
	 *
	 * @return the path of the copied file, or null on failure
	 */
	private String downloadImage(Uri imageUri) {
		InputStream input = null;
		File mediaStorageDir = applicationContext.getExternalFilesDir(null);

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
			}
		}

		String filename = "temp_image";
		File mediaFile = new File(mediaStorageDir.getAbsolutePath(), filename);
		String filePath = mediaFile.getAbsolutePath();

		OutputStream output = null;
		try {
			// Content uris are read through the ContentResolver; any other scheme goes through
			// java.net.URL.
			if (imageUri.toString().startsWith(
					"content://com.google.android.gallery3d")) {
				input = applicationContext.getContentResolver().openInputStream(
						imageUri);
			} else if (imageUri.toString().startsWith("content://")) {
				input = applicationContext.getContentResolver().openInputStream(
						imageUri);
			} else {
				input = new URL(imageUri.toString()).openStream();
			}
			output = new FileOutputStream(mediaFile);
			Utils.inputToOutputStream(input, output);

			filePath = mediaFile.getAbsolutePath();
		} catch (Exception e1) {
			e1.printStackTrace();
			// Any failure to open or copy gives null, which getImageInfo passes on as the
			// ImageInfo path.
			filePath = null;
		}

		return filePath;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(com.dalsanex.instarct.R.menu.take_photo, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		// Menu item 0 is the flash toggle; it is disabled when the preview reports no flash mode,
		// and a mode other than auto, off or on keeps the current icon.
		if (mPreview != null) {
			String flashMode = mPreview.getFlashMode();
			if (flashMode == null) {
				menu.getItem(0).setEnabled(false);
			} else {
					  menu.getItem(0).setEnabled(true);
					  if (flashMode.contentEquals(Camera.Parameters.FLASH_MODE_AUTO))
						     menu.getItem(0).setIcon(R.drawable.ic_action_flash_automatic);
					  else if (flashMode.contentEquals(Camera.Parameters.FLASH_MODE_OFF))
					     menu.getItem(0).setIcon(R.drawable.ic_action_flash_off);
					  else if (flashMode.contentEquals(Camera.Parameters.FLASH_MODE_ON))
					     menu.getItem(0).setIcon(R.drawable.ic_action_flash_on);
					  }
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_flash:
			String flashMode;
			if ((flashMode = mPreview.getFlashMode()) == null)
				return false;
			// Cycles auto to on, on to off and off to auto; any other mode is left as it is.
			if (flashMode
					.contentEquals(Camera.Parameters.FLASH_MODE_AUTO)) {
				mPreview.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			} else if (flashMode.contentEquals(Camera.Parameters.FLASH_MODE_ON)) {
				mPreview.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			} else if (flashMode
					.contentEquals(Camera.Parameters.FLASH_MODE_OFF))
				mPreview.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
			// Invalidating the menu reruns onPrepareOptionsMenu, which shows the icon for the new
			// mode.
			getActivity().invalidateOptionsMenu();
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return super.onOptionsItemSelected(item);
	}
}
