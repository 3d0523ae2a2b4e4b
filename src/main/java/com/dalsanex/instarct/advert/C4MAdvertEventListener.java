/*
 * Callback contract for the interstitial: one method receives the view, one of four event codes
 * and an info string.
 */
package com.dalsanex.instarct.advert;

public interface C4MAdvertEventListener
{
	static final int EVENT_APPEARED = 0;
	static final int EVENT_DISAPPEARED = 1;
	static final int EVENT_AD_DOWNLOADED_SUCCEEDED = 2;
	static final int EVENT_AD_DOWNLOADED_FAILED = 3;
	
	public void onEventOccured(C4MAdvertInterstitialView view, int eventCode, String info);
}
