/*
 * Shows the photo held by the shared FileToShow instance and lets the user either publish it to
 * the server or share it with other apps. Publishing reads the whole file, Base64-encodes it into
 * a JSON object under SET_IMAGE, and posts it with Ion as form fields. A progress dialog stays up
 * until the request callback runs or the file read fails. Sharing builds an app chooser that lists
 * a fixed set of packages first. Each button first reports its end event to the host activity
 * through mListener, which TrackedFragment sets.
 */
package com.dalsanex.instarct.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LabeledIntent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.dalsanex.instarct.R;
import com.dalsanex.instarct.utils.Configuration;
import com.dalsanex.instarct.utils.FileToShow;
import com.dalsanex.instarct.utils.InstaRCTPreferences;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ShowPhotoFragment extends TrackedFragment implements View.OnClickListener{

    Rect startBounds;
    Rect finalBounds;
    float startScale;
    private int mShortAnimationDuration;
	private ProgressDialog mProgress;

    
    public static ShowPhotoFragment newInstance(String param1, String param2) 
    {
        return new ShowPhotoFragment();
    }

    public ShowPhotoFragment() 
    {
    }
    
    
    @Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		FileToShow.getInstance();
	}
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_show_photo, container, false);
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
    	ImageView photoView = (ImageView) view.findViewById(R.id.imageView_photo);
    	// Picasso decodes the file off the main thread and sets the result into photoView once it
    	// is ready.
    	Picasso.with(getActivity().getApplicationContext()).load(FileToShow.getInstance().getFile()).into(photoView);
    			
    	view.findViewById(R.id.button_send).setOnClickListener(this);
    	view.findViewById(R.id.button_share).setOnClickListener(this);

    } 
    

    @Override
	public void onClick(View view) {
    	
    	switch(view.getId())
    	{
	    	case R.id.button_send:
	    	{
	    		// The dialog is indeterminate and not cancelable, so the user cannot close it;
	    		// only the callback or a read failure below dismisses it.
	    		mProgress = ProgressDialog.show(getActivity(), null, getString(R.string.publish_progress), true, false);
	    		mProgress.show();
	    		// Records publish as this view's end event on the host's TrackerListener; the host
	    		// is bound in TrackedFragment.onAttach.
	    		mListener.setEndEvent(PUBLISH_BUTTON);

	    		
	    		JsonObject imageObject = new JsonObject();
		    	imageObject.addProperty("UUID", 34);
		    	File file = FileToShow.getInstance().getFile();
	    		
				FileInputStream imageInFile;
				try {
					imageInFile = new FileInputStream(file);

		    	// The buffer is sized from the file length cast to int, and the file is read into
		    	// it once.
		    	byte imageData[] = new byte[(int) file.length()];
		    	imageInFile.read(imageData);
		    	imageInFile.close();
		    	// Base64.DEFAULT wraps the output with line breaks, which end up escaped inside
		    	// the JSON string.
		    	imageObject.addProperty("PHOTO", Base64.encodeToString(imageData, Base64.DEFAULT));
		    	imageObject.addProperty("PHOTO_NAME", "apple.jpg");
		    	imageObject.addProperty("TOKEN", InstaRCTPreferences.getInstance(getActivity().getApplicationContext()).getRegistrationId());
		    	imageObject.addProperty("LATITUDE", "");
		    	imageObject.addProperty("LONGITUDE", "");
		    	JsonObject jObject = new JsonObject();
		    	// The posted body has the form {"SET_IMAGE": {...}} and is sent as the strJSON
		    	// form field.
		    	jObject.add("SET_IMAGE", imageObject);
	    		
				// Configuration entry 5 supplies the target URL; the POST runs asynchronously and
				// hands back the reply body as a String.
				Ion.with(getActivity().getApplicationContext(), Configuration.getInstance(getActivity().getApplicationContext()).get(5))
					.setBodyParameter("strJSON", jObject.toString())
					.setBodyParameter("strLogin", "YOUR_LOGIN")
					.setBodyParameter("strPass", "YOUR_PASSWORD")
					.setBodyParameter("strIdLangue", "FR")
					.asString()
					.setCallback(new FutureCallback<String>() {
						
						@Override
						public void onCompleted(Exception e, String result) 
						{
							// Dismissed on both success and failure while the fragment is still
							// attached (its window is gone after that); the toast shows only when
							// there is no error.
							if (getActivity() != null)
								mProgress.dismiss();
							// The reply body is not inspected, so any request that completes
							// without an exception counts as a success.
							if(e == null && getActivity() != null)
							{
									Toast.makeText(getActivity(), getString(R.string.publish_success), Toast.LENGTH_SHORT).show();
							}
						}
					});
				} catch (FileNotFoundException e1) 
				{
					// On a read failure nothing is sent: the progress dialog shown above goes.
					e1.printStackTrace();
					mProgress.dismiss();
				} catch (IOException e1) {
					e1.printStackTrace();
					mProgress.dismiss();
				}
	    	}break;
	    	case R.id.button_share:
	    	{	
	    		// Only the tracking event is sent here; the share itself happens when the chooser
	    		// below starts.
	    		mListener.setEndEvent(SHARE_BUTTON);

	    		List<Intent> targetedShareIntents = new ArrayList<Intent>();
	
				Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
				sharingIntent.setType("image/jpeg");
				Uri uri = Uri.fromFile(FileToShow.getInstance().getFile());
				sharingIntent.putExtra(Intent.EXTRA_STREAM, uri);
				sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
				sharingIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message));
				List<ResolveInfo> resInfo = getActivity().getPackageManager().queryIntentActivities(sharingIntent, 0);
				if (!resInfo.isEmpty()){
				    // Each matching activity, not each package, gets its own targeted intent, so a
				    // package with two send activities yields two entries.
				    for (ResolveInfo resolveInfo : resInfo) {
				        String packageName = resolveInfo.activityInfo.packageName;
				        // Only packages from this fixed list get a direct entry; every other app
				        // stays reachable through the generic chooser added below.
				        if (packageName.contentEquals("com.facebook.katana") ||
				        		packageName.contentEquals("com.instagram.android") ||
				        		packageName.contentEquals("com.android.mms") ||
				        		packageName.contentEquals("com.android.email") ||
				        		packageName.contentEquals("com.google.android.talk") ||
				        		packageName.contentEquals("com.twitter.android") ||
				        		packageName.contentEquals("com.google.android.gm") ){
					        Intent targetedShareIntent = new Intent(android.content.Intent.ACTION_SEND);
					        targetedShareIntent.setType("image/jpeg");
					        targetedShareIntent.setPackage(packageName);
							targetedShareIntent.putExtra(Intent.EXTRA_STREAM, uri);
							targetedShareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.share_title));
							targetedShareIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.share_message));
					        targetedShareIntents.add(targetedShareIntent);
					    }
				    }
				}
				
			    // The generic chooser is wrapped in a LabeledIntent so that it appears in the list
			    // as a single item with this app's icon and the share title.
			    Intent other = Intent.createChooser(sharingIntent, getString(R.string.title_share_other));
			    LabeledIntent otherAppsIntent = new LabeledIntent(other, getActivity().getPackageName(),R.string.share_title, R.drawable.ic_launcher);
			    targetedShareIntents.add(otherAppsIntent);

			    // The last element is always otherAppsIntent, so it becomes the chooser's main
			    // target and the rest become initial intents. With two matching apps the list
			    // holds 3, one is removed, and 2 go in. With none, the initial array is empty.
			    Intent openInChooser = Intent.createChooser(targetedShareIntents.remove(targetedShareIntents.size()-1), getString(R.string.title_share_title_chooser));
			    openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
	
				startActivity(openInChooser);
	    	}break;
    	}
	}
    
    /**
     * Resolves a content Uri to a file path by querying the MediaStore DATA column and reading it
     * from the first row.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try { 
	         String[] proj = { MediaStore.Images.Media.DATA };
	         cursor = context.getContentResolver().query(contentUri,  proj, null, null, null);
	         int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
	         cursor.moveToFirst();
	         return cursor.getString(column_index);
        } finally {
            // The cursor is closed on both a normal return and an exception.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
