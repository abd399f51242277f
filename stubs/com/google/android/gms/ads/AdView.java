// Stand-in for Google Mobile Ads' AdView (the ad service is not rebuilt): a view of the ad size
// that shows a plain banner box once an ad is loaded, with no network.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
	private AdSize adSize;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public AdSize getAdSize() {
		return adSize;
	}

	public void setAdUnitId(String adUnitId) {
		// No ad is fetched, so the unit id is not used.
	}

	public void loadAd(AdRequest request) {
		setBackgroundColor(Color.LTGRAY);
	}

	public void destroy() {
		setBackgroundColor(Color.TRANSPARENT);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(resolveSize(adSize.getWidthInPixels(getContext()), widthMeasureSpec),
				resolveSize(adSize.getHeightInPixels(getContext()), heightMeasureSpec));
	}
}
