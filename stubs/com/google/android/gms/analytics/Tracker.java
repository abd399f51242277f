// Stand-in for Google Analytics' Tracker (the analytics service is not rebuilt): each hit sent is
// written to the log under the tag "Tracker", with the screen name set before it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
	private String screenName;

	Tracker() {
	}

	public void enableAdvertisingIdCollection(boolean enabled) {
	}

	public void setScreenName(String screenName) {
		this.screenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", "screen=" + screenName + " " + hit);
	}
}
