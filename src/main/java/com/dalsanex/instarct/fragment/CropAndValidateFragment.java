/*
 * Shows the photo stored in temp_image in a zoomable, center-cropped PhotoView. On validate it
 * cuts out the part of the photo that is visible in the view, then keeps only the red channel with
 * GPUImage on a worker thread. It stores the result in the BitmapToUse singleton and opens
 * ConfigurePhotoActivity. The clicked flag stops a double tap and is reset in onResume. If the
 * fragment is detached when the worker finishes, mStartConfigure makes the next onViewCreated
 * launch the activity instead of building the preview.
 */
package com.dalsanex.instarct.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.dalsanex.instarct.ConfigurePhotoActivity;
import com.dalsanex.instarct.R;
import com.dalsanex.instarct.utils.BitmapToUse;

import java.io.File;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;

import uk.co.senab.photoview.PhotoViewAttacher;

public class CropAndValidateFragment extends TrackedFragment implements
		View.OnClickListener {
	PhotoViewAttacher mAttacher;

	ImageView preview;
	private Bitmap bitmap;
	/**
	 * Blocks repeat taps on back, validate and next until the fragment resumes again.
	 */
	private boolean clicked = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_crop_and_validate, container,
				false);
	}
    /**
     * Set by the worker thread when no activity was attached; it is read and cleared in
     * onViewCreated.
     */
    private boolean mStartConfigure = false;
    
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

        if (mStartConfigure) {
            Intent intent = new Intent(getActivity(), ConfigurePhotoActivity.class);
            startActivity(intent);
            mStartConfigure = false;
        }
        else {
    		
            
    		// The red bitmap from an earlier run is cleared before a new crop starts.
    		BitmapToUse.getInstance().setRedBitmap(null);
    		WindowManager wm = (WindowManager) getActivity().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    		Display display = wm.getDefaultDisplay();
    		int width = display.getWidth();
    		int height = display.getHeight();
    
    		preview = (ImageView) view.findViewById(R.id.imageview_photo_preview);
    		File mediaStorageDir = getActivity().getApplicationContext().getExternalFilesDir(null);
    
    		if (!mediaStorageDir.exists()) {
    			if (!mediaStorageDir.mkdirs()) {
    			}
    		}
    
    		String filename = "temp_image";
    		File mediaFile = new File(mediaStorageDir.getAbsolutePath(), filename);
    		String imagePath = mediaFile.getAbsolutePath();
    
    		// Decoded at full size with no sampling; this field is the source for getDisplayPiece
    		// and is recycled in onDestroyView.
    		bitmap = BitmapFactory.decodeFile(imagePath);
    
    		preview.setImageBitmap(bitmap);
    
    		mAttacher = new PhotoViewAttacher(preview);
    		mAttacher.setScaleType(ImageView.ScaleType.CENTER_CROP);
    		mAttacher.getDisplayRect();
    
    		view.findViewById(R.id.button_validate).setOnClickListener(this);
    		view.findViewById(R.id.button_back).setOnClickListener(this);
        }
	}

	@Override
	public void onResume() {
		// Re-enables the buttons after returning from ConfigurePhotoActivity or from the back
		// navigation.
		clicked = false;
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		// The view has to drop the bitmap before it is recycled, or drawing a recycled bitmap
		// would fail. There is none when temp_image could not be read or after a deferred launch.
		preview.setImageBitmap(null);

		if (bitmap != null)
			bitmap.recycle();
		bitmap = null;
		super.onDestroyView();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_back:
			if (!clicked) {
				clicked = true;
				getActivity().onBackPressed();
				mListener.setEndEvent(RETRY_BUTTON);
			}
			break;
		case R.id.button_validate:
			if (!clicked) {
				clicked = true;
				mListener.setEndEvent(VALIDATE_BUTTON);
				getDisplayPiece();
			}
			break;
		}
	}

	private ProgressDialog mProgress;

	/**
	 * Maps the attacher's display rectangle, given in view pixels, back into photo pixels and cuts
	 * out the visible area before filtering.
	 */
	public void getDisplayPiece() {
		mProgress = ProgressDialog.show(getActivity(), null,
				getString(R.string.traitement), true, false);
		RectF rect = mAttacher.getDisplayRect();

		float scale = mAttacher.getScale();
		Bitmap photo = bitmap.copy(Bitmap.Config.ARGB_8888, true);

		float scaled;

		// scaled is the number of view pixels per photo pixel, taken from the shorter side: width
		// for portrait photos, height otherwise.
		if ((float) photo.getWidth() / photo.getHeight() < 1) {
			scaled = 1 / ((float) photo.getWidth() / preview.getWidth() / scale);

		} else {
			scaled = 1 / ((float) photo.getHeight() / preview.getHeight() / scale);

		}

		// For a 1080x1920 photo in a 1080x1080 view at scale 1, scaled is 1 and the display top is
		// -420, so the cut spans rows 420 to 1500 and columns 0 to 1080.
		rect.top = -rect.top / scaled;
		rect.left = -rect.left / scaled;
		rect.bottom = rect.top + preview.getHeight() / scaled;
		rect.right = rect.left + preview.getWidth() / scaled;

		// A positive display offset means the photo does not reach the view's edge; the start is
		// moved to 0 and the far edge is shortened by the same amount.
		if (rect.top < 0) {
			rect.bottom = rect.bottom - Math.abs(rect.top);
			rect.top = 0;
		}

		if (rect.left < 0) {
			rect.right = rect.right - Math.abs(rect.left);
			rect.left = 0;
		}

		Bitmap bmp  =	
		Bitmap.createBitmap(photo, (int) rect.left, (int) rect.top, (int) rect.width(), (int) rect.height());
		photo.recycle();
		final Context applicationContext = getActivity().getApplicationContext();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				GPUImage myImage  = new GPUImage(applicationContext);
				myImage.setImage(bmp);
				// The factors 1, 0 and 0 keep the red channel and zero the green and blue
				// channels.
				GPUImageFilter rgbFilter = new GPUImageRGBFilter(1.0F, 0.0F, 0.0F);
				myImage.setFilter(rgbFilter);
				
				
				//get mutated Bitmap
				BitmapToUse.getInstance().setRedBitmap(myImage.getBitmapWithFilterApplied());
				
				// The activity is read once, so a detach after the check cannot fail the launch.
				Activity activity = getActivity();
				if (activity != null) {
		    		Intent intent = new Intent(activity, ConfigurePhotoActivity.class);
		    		activity.startActivity(intent);
		    	}
		    	else {
		    		mStartConfigure = true;
		    	}
		    	
		    	mProgress.dismiss();
			}
		}).start();
		
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(com.dalsanex.instarct.R.menu.crop, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// Does the same as the validate button and shares its clicked guard.
		case R.id.action_next:
			if (!clicked) {
				clicked = true;
				mListener.setEndEvent(VALIDATE_BUTTON);
				getDisplayPiece();
			}
			break;
		default:
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

}
