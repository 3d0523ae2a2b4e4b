/*
 * Shows one ad image full screen and closes itself after a set number of seconds. onCreate reads
 * the default background from the preference file written by the interstitial, and reads the
 * duration and the image and target URLs from the intent extras. It then schedules mKillMe, builds
 * the layout in code and loads the image with Ion. Tapping the image cancels the timer, opens the
 * target URL if there is one, and finishes; back is ignored, and onStart and onStop keep
 * AppStateMonitor.count in step with visibility.
 */
package com.dalsanex.instarct.advert;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.koushikdutta.ion.Ion;

public class HCXNAdvertActivity extends Activity
{
	long launchTime;
	Handler mHandler = new Handler();
	ImageView mAdView;
	String mTargetUrl, mImageUrl;
	
	int mDefaultBackground;

	Runnable mKillMe = new Runnable()
	{
		public void run()
		{
			finish();
		}
	};

	@Override
	protected void onStart()
	{
		++AppStateMonitor.count;
		super.onStart();

	}

	@Override
	protected void onStop()
	{
		--AppStateMonitor.count;
		super.onStop();
	}

	@Override
	public void onBackPressed() {}
	
	/**
	 * Default display time in seconds; it is kept when the extras have no duration.
	 */
	private int mDisplayTime = 3;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Window features must be requested before setContentView, which is why this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		SharedPreferences pref = getSharedPreferences("C4MAdvert_preferences", MODE_PRIVATE); 
		if (pref != null)
		{
			// Gets -1 when nothing was stored; only positive ids are applied below, so otherwise
			// the black background stays.
			mDefaultBackground = pref.getInt(C4MAdvertInterstitialView.DEFAULT_BACKGROUND_KEY, -1);
		}

		Bundle extras = getIntent().getExtras();
		if (extras != null)
		{
			mDisplayTime = extras.getInt(C4MAdvertInterstitialView.AD_DURATION, mDisplayTime);
			mImageUrl = extras.getString(C4MAdvertInterstitialView.AD_IMAGE);
			mTargetUrl = extras.getString(C4MAdvertInterstitialView.AD_TARGET_URL);
		}
		// Scheduled before the layout is built; with a duration of 5 the activity finishes after
		// 5000 ms.
		mHandler.postDelayed(mKillMe, mDisplayTime * 1000);

		RelativeLayout main = new RelativeLayout(this);
		LayoutParams params_main = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

		main.setLayoutParams(params_main);

		ProgressBar pb = new ProgressBar(HCXNAdvertActivity.this);
		LayoutParams params_progress = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params_progress.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		pb.setIndeterminate(true);
		main.addView(pb, params_progress);

		mAdView = new ImageView(HCXNAdvertActivity.this);
		LayoutParams params_img = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mAdView.setScaleType(ScaleType.FIT_CENTER);
		mAdView.setAdjustViewBounds(true);

		mAdView.setBackgroundColor(getApplicationContext().getResources().getColor(android.R.color.black));
		if(mDefaultBackground > 0) {
			mAdView.setBackgroundResource(mDefaultBackground);
		}
		main.addView(mAdView, params_img);

		mAdView.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Cancels the timed close so finish() is not called twice. An ad without a target
				// URL only closes.
				mHandler.removeCallbacks(mKillMe);
				if (mTargetUrl != null) {
					Intent i = new Intent(Intent.ACTION_VIEW);  
					i.setData(Uri.parse(mTargetUrl));  
					startActivity(i);  
				}
				finish();
			}
		});

		// Ion loads the image asynchronously into mAdView; the progress bar was added first, so it
		// sits beneath the image view.
		Ion.with(getApplicationContext(), mImageUrl).intoImageView(mAdView);

		this.setContentView(main);
	}
}
