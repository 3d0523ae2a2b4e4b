package com.dalsanex.instarct.widget;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dalsanex.instarct.utils.Utils;

import java.io.IOException;
import java.util.List;

/**A class for preview session**/
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback, Camera.AutoFocusCallback {
	/**
	 * Target width in pixels; the height is derived from it in surfaceCreated, so the height given
	 * to the constructor is only stored.
	 */
	int mWidth;
	int mHeight;
	
	private SurfaceHolder mHolder;

    private Camera mCamera;
    
    String mFlashMode= Camera.Parameters.FLASH_MODE_AUTO;
    
    /**
     * Starts at 0, which changeCamera treats as the back-facing id; the value is passed straight
     * to Utils.getCameraInstance as a camera id.
     */
    private int mCurrentCameraId = 0;
	
	public CameraPreview(final Context context, int width, int height) {
		super(context);
		
		mWidth = width;
		mHeight = height;
		
		// Install a SurfaceHolder.Callback so we get notified when the
        // underlying surface is created and destroyed.
        mHolder = getHolder();
        mHolder.addCallback(this);
        mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
	}
	
	public int getCurrentCameraId() {
		return mCurrentCameraId;
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The Surface has been created, acquire the camera and tell it where
		// to draw.
		try {
			mCamera = Utils.getCameraInstance(mCurrentCameraId);
			
			if (null != mCamera) {
				List<Camera.Size> sizes = mCamera.getParameters().getSupportedPreviewSizes();
				
				// force a new layout matching the aspect ratio of the first supported preview size
		        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
	            layoutParams.width = mWidth;             
	            // Preview sizes are reported in sensor (landscape) terms, so width over height
	            // gives the portrait height. Example: width 720 with a first size of 1280x720
	            // gives 720*1280/720 = 1280.
	            layoutParams.height = mWidth * sizes.get(0).width / sizes.get(0).height;  
	            setLayoutParams(layoutParams);
			}
			
    	    if (null == mCamera) {
    			Toast.makeText(getContext(), "Failed to open Camera", Toast.LENGTH_SHORT).show();
    	    } else {
    	    	
    	    	/**
    	    	 * Set portrait orientation for most phones.
    	    	 * 
    	    	 * In case you are experiencing orientation problem, try one of
    	    	 * these values instead: 0, 180, 270
    	    	 * **/
    	    	// 90 => portrait 0=landscape
    	    	mCamera.setDisplayOrientation(90);
    	    	   	    	
    	    	Camera.Parameters parameters = mCamera.getParameters();
    	    	/**Fixed 60hz anti-banding.**/
    	    	parameters.setAntibanding(Camera.Parameters.ANTIBANDING_60HZ);
    	    	
    	    	//set your color effect you prefer. None is the default 
    	    	parameters.setColorEffect(Camera.Parameters.EFFECT_NONE); 
    	    	// Continuous picture focus exists only from Ice Cream Sandwich on; older releases
    	    	// fall back to continuous video focus.
    	    	if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.ICE_CREAM_SANDWICH){
    	    		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
    	    	}else{
    	    		parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
    	    	}
    	    	
    	    	// Reapplies the last flash mode chosen, so a surface recreated by changeCamera
    	    	// keeps the user's flash setting.
    	    	parameters.setFlashMode(mFlashMode);
    	    	
    	    	try {
    	    		// A device rejecting any one of these values throws here; the exception is
    	    		// swallowed so the preview still starts with the camera's current settings.
    	    		mCamera.setParameters(parameters);
    	    	}catch (Exception e){
    	    		
    	    	}

    			mCamera.setPreviewDisplay(holder);
    			mCamera.startPreview();
    	    }
		} catch (IOException exception) {
			// Toggling visibility recreates the surface, which triggers another attempt
			if (this != null) {
				// Hiding and showing again destroys and recreates the surface, so surfaceCreated
				// runs once more.
				this.setVisibility(View.GONE);
				this.setVisibility(View.VISIBLE);
			}
		}
	}
	
	
	public String getFlashMode(){
		if ( mCamera != null ) {
			Camera.Parameters params = mCamera.getParameters();
			return params.getFlashMode();
		}
		return null;
	}
	
	
	public void setFlashMode(String flashMode){
		if ( mCamera != null ) {
			Camera.Parameters parameters = mCamera.getParameters();
			
	        // Stored even though it only reaches the camera when one is open; it is reapplied on
	        // the next surfaceCreated.
	        mFlashMode = flashMode;
        	parameters.setFlashMode(flashMode);  		
        	
        	// set Camera parameters
        	try {
        		mCamera.setParameters(parameters);
        	}catch (Exception e){
        		
        	}
	     }
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is released on every surface loss so another app or the other facing camera
		// can open it.
		if ( mCamera != null ) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;			
		}
	}
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		// Make sure to stop the preview before restarting it on the new surface.
		
		if (mHolder.getSurface() == null || mCamera == null) {
			// preview surface does not exist
			return;
		}
		
		// stop preview before making changes
		try {
			mCamera.stopPreview();
		} catch (Exception e){
			// ignore: tried to stop a non-existent preview
		}
		
		// start preview with new settings
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
			
		} catch (Exception e){
		}
	}
	
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}
	
	public void takePicture(Camera.PictureCallback callback){
		if ( mCamera != null ) {
			mCamera.takePicture(null, null, callback);
		}
	}
		
	/**
	 * Switches between the back and front camera; toggling visibility recreates the surface.
	 */
	public void changeCamera(){
		if (true==supportsMultipleCamera()){
			// GONE then VISIBLE tears down the surface, releasing the old camera, and recreates it
			// with the new id.
			setVisibility(View.GONE);
			if (mCurrentCameraId==Camera.CameraInfo.CAMERA_FACING_BACK){
				mCurrentCameraId=Camera.CameraInfo.CAMERA_FACING_FRONT;
			}
			
			else {mCurrentCameraId=Camera.CameraInfo.CAMERA_FACING_BACK;}
			
			
			setVisibility(View.VISIBLE);
		}
	}
	
	public boolean supportsMultipleCamera(){
		boolean gingerbread_or_higher = Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
		// getNumberOfCameras exists only from Gingerbread; the && keeps it from being called on
		// older releases.
		if (gingerbread_or_higher==true && Camera.getNumberOfCameras()>1){
			return true;
		}
		return false;

	}	

}
