// Stand-in for Google Mobile Ads' AdSize (the ad service is not rebuilt): only the smart banner,
// sized as that service sizes it, the full screen width and a height set by the screen height.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

public final class AdSize {
	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}

	public int getWidthInPixels(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public int getHeightInPixels(Context context) {
		DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		float screenDp = metrics.heightPixels / metrics.density;
		int heightDp = screenDp <= 400 ? 32 : screenDp <= 720 ? 50 : 90;
		return (int) (heightDp * metrics.density + 0.5f);
	}
}
