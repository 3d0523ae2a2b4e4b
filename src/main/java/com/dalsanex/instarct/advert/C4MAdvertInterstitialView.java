/*
 * Fetches an ad description over HTTP and, when a current splash ad is found, opens the
 * full-screen ad activity with its image, target and duration. The constructor saves its settings
 * to a preference file, which the ad activity reads back for the default background, and builds
 * the request URL. show() starts an AsyncTask that downloads and parses JSON in the background;
 * the splash ad's date window is then checked on the UI thread before showAd launches it. A
 * listener, if set, hears download success or failure, appearance, and disappearance after the
 * ad's duration.
 */
package com.dalsanex.instarct.advert;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class C4MAdvertInterstitialView
{
	public static final String LAST_AD_DATA_PREF = "lastAdData";
	public static final String DEFAULT_BACKGROUND_KEY = "defaultBackground";
	public static final String PROVIDER_URL_KEY = "providerUrl";
	public static final String ADVERT_ID_KEY = "advertId";

	public static final String AD_IMAGE = "ad_imgage";
	public static final String AD_TARGET_URL = "ad_url";
	public static final String AD_DURATION = "ad_duration";
	private final Context context;

	String mUrl;
	Handler myHandler = new Handler();

	private final Intent mAdIntent;
	SharedPreferences mPreferences;
	C4MAdvertEventListener listener;

	public C4MAdvertInterstitialView(Context context, int defaultBackground, String providerUrl, int advertId)
	{
		this.context = context;
		
		// Same preference file name that HCXNAdvertActivity opens to read the default background.
		mPreferences = context.getSharedPreferences("C4MAdvert_preferences", Context.MODE_PRIVATE);
		SharedPreferences.Editor e = mPreferences.edit();
		
		e.putInt(DEFAULT_BACKGROUND_KEY, defaultBackground);
		e.putString(PROVIDER_URL_KEY, providerUrl);
		e.putInt(ADVERT_ID_KEY, advertId);
		e.commit();
		
		// For advertId 7 the request path is the provider URL followed by /appId/7/format/2.
		mUrl = providerUrl + "/appId/" + advertId + "/format/2";
		mAdIntent = new Intent(context, HCXNAdvertActivity.class);
	}

	public void setListener(C4MAdvertEventListener listener)
	{
		this.listener = listener;
	}

	public void show()
	{
		// Returns at once; the download runs off the UI thread and its result is handled in
		// onPostExecute.
		new AdFetcherTask().execute(mUrl);
	}

	class AdFetcherTask extends AsyncTask<String, Integer, HashMap<String, JSONObject>>
	{
		@Override
		protected HashMap<String, JSONObject> doInBackground(String... params)
		{
			// Runs on the worker thread, so the success and failure callbacks below also fire
			// there, not on the UI thread.
			HttpGetRequest getRequest = new HttpGetRequest(params[0]);
			JSONObject ansObj;
			String ans = getRequest.sendRequest();
			if (ans != null)
			{
				try
				{
					// Expects an array whose first element holds answer.statusCode and answer.ads;
					// an empty array or a missing key throws JSONException, which ends in the
					// failure event.
					JSONArray rootArr = new JSONArray(ans);
					JSONObject entry0 = rootArr.getJSONObject(0);
					if (entry0.has("answer"))
					{
						ansObj = entry0.getJSONObject("answer");
						int code = ansObj.getInt("statusCode");
						// A non-zero status code falls through to the failure event and a null
						// result.
						if (code == 0)
						{
							JSONArray ansArr = ansObj.getJSONArray("ads");
							HashMap<String, JSONObject> adsByType = new HashMap<String, JSONObject>();
							for (int i = 0; i < ansArr.length(); i++)
							{
								JSONObject entry = ansArr.getJSONObject(i);
								// Ads are keyed by their type; if two ads share a type, the later
								// one wins.
								adsByType.put(entry.getString("type"), entry);
							}
							if (listener != null)
								listener.onEventOccured(C4MAdvertInterstitialView.this, C4MAdvertEventListener.EVENT_AD_DOWNLOADED_SUCCEEDED, "");
							return adsByType;
						}
					}
				} catch (JSONException e1)
				{
					e1.printStackTrace();
				}
			}
			if (listener != null)
				listener.onEventOccured(C4MAdvertInterstitialView.this, C4MAdvertEventListener.EVENT_AD_DOWNLOADED_FAILED, "");
			return null;
		}

		@Override
		protected void onPostExecute(HashMap<String, JSONObject> result)
		{
			try {
				// A null result means the download already reported failure, so nothing more
				// happens.
				if(result != null) {
					// Only the splash ad is shown; other types in the map are ignored.
					if (result.containsKey("splash"))
					{
						JSONObject splashDic = result.get("splash");
						if (splashDic.has("endDate"))
						{
							// A missing or unparseable endDate is not an error: the parse
							// exception is swallowed and the ad stays eligible.
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							Date endDate;
							try
							{
								endDate = sdf.parse(splashDic.getString("endDate"));
								Calendar cEnd = Calendar.getInstance();
								cEnd.setTime(endDate);
								// One day in milliseconds: the ad runs to the end of its endDate.
								cEnd.setTimeInMillis(cEnd.getTimeInMillis() + 86400000L);
								// A negative difference means now is past the end, so the ad is
								// dropped without notifying the listener.
								if (cEnd.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() < 0)
								{
									Log.w("DEBUG", "Ad has expired");
									return;
								}
							} catch (Exception e)
							{
							}
						}
						if (splashDic.has("startDate"))
						{
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
							Date startDate;
							try
							{
								startDate = sdf.parse(splashDic.getString("startDate"));
								Calendar cStart = Calendar.getInstance();
								cStart.setTime(startDate);
								// An 86400 ms offset applies here, so the ad starts about 86
								// seconds after midnight of startDate.
								cStart.setTimeInMillis(cStart.getTimeInMillis() + 86400);
								// A positive difference means the start is still in the future.
								if (cStart.getTimeInMillis() - Calendar.getInstance().getTimeInMillis() > 0)
								{
									Log.w("DEBUG", "Ad not yet available");
									return;
								}
							} catch (Exception e)
							{
							}
						}

						// getString throws if img is absent, which skips showAd through the outer
						// catch; an empty value is only logged.
						String imgUrl = splashDic.getString("img");
						if (imgUrl == null || "".equals(imgUrl.trim()))
							Log.w("DEBUG", "Ad image not available");

						showAd(splashDic);
					} else
					{
						return;
					}
				}
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * An ad without a "duration" is shown for the ad screen's default 3 seconds.
	 */
	private void showAd(JSONObject splashDic)
	{
		try
		{
			// The local value, default 3, times the disappear event; the extra is added only when
			// the ad names a duration.
			int duration = splashDic.optInt("duration", 3);
			if (splashDic.has("duration"))
				mAdIntent.putExtra(C4MAdvertInterstitialView.AD_DURATION, duration);
			if (splashDic.has("img"))
				mAdIntent.putExtra(C4MAdvertInterstitialView.AD_IMAGE, splashDic.getString("img"));
			if (splashDic.has("target"))
				mAdIntent.putExtra(C4MAdvertInterstitialView.AD_TARGET_URL, splashDic.getString("target"));

			if (listener != null)
				listener.onEventOccured(C4MAdvertInterstitialView.this, C4MAdvertEventListener.EVENT_APPEARED, "");

			// The appeared event fires just before the start request.
			context.startActivity(mAdIntent);
			
			// The disappeared event runs on a fixed timer, e.g. duration 5 gives 5000 ms, whether
			// or not the user closes the ad earlier by tapping it.
			myHandler.postDelayed(new Runnable()
			{
				public void run()
				{
					if (listener != null)
						listener.onEventOccured(C4MAdvertInterstitialView.this, C4MAdvertEventListener.EVENT_DISAPPEARED, "");
				}
			}, duration * 1000);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
	}
}
