/*
 * Shows a four-page swipeable tutorial. onCreate wires a ViewPager to an adapter whose getItem
 * builds one TutoFragment per position from a matched pair of image and text resource ids, and a
 * circle indicator follows the pager. The two static launchers start this screen and clear the
 * first-launch flag in preferences. The close button records a tracking event and finishes the
 * activity.
 */
package com.dalsanex.instarct;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalsanex.instarct.utils.InstaRCTPreferences;
import com.dalsanex.instarct.widget.CirclePageIndicator;

public class TutoActivity extends AbstractBaseActivity implements View.OnClickListener {

	// The pager widget, which handles animation and allows swiping horizontally to access previous
	// and next wizard steps.
	private ViewPager mViewPager;

	// The pager adapter, which provides the pages to the view pager widget.
	private TutoPagerAdapter mTutoPagerAdapter;

	/**
	 * The first-launch flag is cleared as soon as the start is requested, not when the user leaves
	 * the tutorial.
	 */
	public static void showTutorial(Activity activity) {
		Intent mainIntent = new Intent(activity, TutoActivity.class);
		activity.startActivity(mainIntent);
		InstaRCTPreferences.getInstance(activity.getApplicationContext()).setIsFirstLaunch(false);
	}
	
	/**
	 * Same as showTutorial, but the caller gets onActivityResult with requestCode when this screen
	 * finishes; no result is set here, so the caller receives the default cancelled result.
	 */
	public static void showTutorialWithResult(Activity activity, int requestCode) {
		Intent mainIntent = new Intent(activity, TutoActivity.class);
		activity.startActivityForResult(mainIntent,requestCode);
		InstaRCTPreferences.getInstance(activity.getApplicationContext()).setIsFirstLaunch(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tuto);
		// The activity itself handles the close button; see onClick.
		findViewById(R.id.button_close_tuto).setOnClickListener(this);

		mTutoPagerAdapter = new TutoPagerAdapter(getSupportFragmentManager());
		mViewPager = (ViewPager) findViewById(R.id.viewPager_tuto);
		mViewPager.setAdapter(mTutoPagerAdapter);
		
		TextView version = (TextView) findViewById(R.id.version);
		version.setText("v1.0");
		
		CirclePageIndicator pageIndicator = (CirclePageIndicator) findViewById(R.id.pageindicator);
		pageIndicator.setPageColor(getResources().getColor(R.color.rct_white_semi_transparent));
		pageIndicator.setFillColor(getResources().getColor(R.color.rct_white));
		// Unselected pages draw as semi-transparent white dots and the current page as solid
		// white.
		pageIndicator.setViewPager(mViewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Sets the end event on the tracking helper before finishing; clicks from any other id are
		// ignored.
		case R.id.button_close_tuto:
			mTrackingViewHelper.setEndEvent(PASS_TUTO_BUTTON);
			finish();
			break;
		}
	}

	/**
	 * FragmentPagerAdapter calls getItem only when a position has no fragment yet, and getCount
	 * limits positions to 0 through 3.
	 */
	private class TutoPagerAdapter extends FragmentPagerAdapter {
		public TutoPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return TutoFragment.newInstance(getDrawableForPage(position), getTextForPage(position));
		}

		/**
		 * Page 0 shows the logo and pages 1 to 3 the numbered tutorial images. Any other index
		 * yields 0, but getCount keeps positions in 0..3, so getItem never reaches the default.
		 */
		public int getDrawableForPage(int page) {
			int result = 0;
			switch (page) {
			case 0:
				result = R.drawable.logo_rouge_noir_tuto;
				break;
			case 1:
				result = R.drawable.image_tuto_01;
				break;
			case 2:
				result = R.drawable.image_tuto_02;
				break;
			case 3:
				result = R.drawable.image_tuto_03;
				break;
			default:
				break;
			}
			return result;
		}
		
		/**
		 * Mirrors getDrawableForPage: page n uses tuto_explanation_n, so both switches must stay
		 * in step when pages are added or removed.
		 */
		public int getTextForPage(int page) {
			int result = 0;
			switch (page) {
			case 0:
				result = R.string.tuto_explanation_0;
				break;
			case 1:
				result = R.string.tuto_explanation_1;
				break;
			case 2:
				result = R.string.tuto_explanation_2;
				break;
			case 3:
				result = R.string.tuto_explanation_3;
				break;
			default:
				break;
			}
			return result;
		}

		@Override
		public int getCount() {
			// Must match the cases in both lookup methods; raising it without new cases would give
			// those pages resource id 0.
			return 4;
		}
	}

	/**
	 * It is public static with an empty constructor so the framework can recreate it, which is why
	 * its data travels in the arguments bundle rather than in fields set by a constructor.
	 */
	public static class TutoFragment extends Fragment {
		/**
		 * The argument key for the drawable.
		 */
		private static final String ARG_TUTO_DRAWABLE = "drawable";
		private static final String ARG_TUTO_TEXT = "text";

		/**
		 * Returns a new instance of this fragment.
		 */
		public static TutoFragment newInstance(int drawable, int text) {
			TutoFragment fragment = new TutoFragment();
			Bundle args = new Bundle();
			args.putInt(ARG_TUTO_DRAWABLE, drawable);
			args.putInt(ARG_TUTO_TEXT, text);
			fragment.setArguments(args);
			return fragment;
		}

		public TutoFragment() {
		}

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {

			View rootView = inflater.inflate(R.layout.fragment_tuto, container, false);

			// Both ids are read back from the arguments set in newInstance; a fragment created
			// without them gets 0 for each.
			int drawable = getArguments().getInt(ARG_TUTO_DRAWABLE);
			int text = getArguments().getInt(ARG_TUTO_TEXT);
			
			ImageView imageView = (ImageView)rootView.findViewById(R.id.imageView_tuto);
			imageView.setImageResource(drawable);
			TextView textView = (TextView) rootView.findViewById(R.id.textView_tuto_explanation);
			textView.setText(text);
			return rootView;
		}
	}

	@Override
	protected String getAnalyticsViewName() {
		// View name used for analytics on this screen.
		return TUTORIAL;
	}
}
