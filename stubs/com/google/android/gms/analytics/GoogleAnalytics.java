// Stand-in for Google Analytics (the analytics service is not rebuilt): hands out trackers that
// log their hits instead of sending them.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null)
			instance = new GoogleAnalytics();
		return instance;
	}

	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
