package com.dalsanex.android.google_analytics;

public final class R {
	public static final class string {
		public static final int app_name=2131361807;
		public static final int hello=2131361845;
		
	}
}
