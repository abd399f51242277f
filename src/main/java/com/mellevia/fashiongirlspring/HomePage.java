/*
 * Builds a full-screen portrait home screen in code: three image buttons in a row along the
 * bottom, a Facebook button on the right, and a banner ad pinned to the top. Each time the screen
 * starts, it logs a screen view to Google Analytics. Every click plays a short shrink animation,
 * and the action runs only when that animation ends, chosen by the view id set during layout, so
 * ids 1 to 3 and 23 must stay in step with the cases in onClick.
 */
package com.mellevia.fashiongirlspring;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;
import java.util.Locale;

public class HomePage extends Activity implements OnClickListener {
	/**
	 * Filled in onCreate; index i gets view id i + 1 and its background from _buttonsDrawables[i],
	 * so both arrays must have the same length.
	 */
	ImageView[] _buttons = new ImageView[3];

	int _ScreenHeight, _ScreenWidth;
	DisplayMetrics metrics = new DisplayMetrics();

	int[] _buttonsDrawables = { R.drawable.playbutton, R.drawable.ratebutton,
			R.drawable.morebutton };
	LayoutParams layoutParams;
	ScaleAnimation _ScaleAnimation;

	RelativeLayout _main;
	ImageView Facebook;
	private AdView adView;
	/**
	 * Created in onCreate, which runs before onStart reads it.
	 */
	Tracker t;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);

		t = analytics.newTracker(R.xml.global_tracker);
		t.enableAdvertisingIdCollection(true);

		// Window features must be requested before setContentView, so these calls stay ahead of
		// it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.home_page);

		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		_ScreenHeight = metrics.heightPixels;
		_ScreenWidth = metrics.widthPixels;
		_main = findViewById(R.id.main);

		// x position of the next button, accumulated across the row
		int left = 0;
		for (int i = 0; i < _buttons.length; i++) {

			_buttons[i] = new ImageView(getBaseContext());
			_buttons[i].setBackgroundResource(_buttonsDrawables[i]);

			Options o = new BitmapFactory.Options();
			o.inTargetDensity = DisplayMetrics.DENSITY_MEDIUM;
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					_buttonsDrawables[i], o);
			// The bitmap is decoded only to get the image's aspect ratio, using its size at medium
			// density.
			int w = bmp.getWidth();
			int h = bmp.getHeight();

			// Integer division happens first, so a 1080 px wide screen gives 10 * 33 = 330 px, and
			// the height keeps the image's aspect ratio.
			int width = ((_ScreenWidth / 100) * 33);
			int height = (int) (h * ((float) width / w));

			layoutParams = new LayoutParams(width, height);

			// Splits the space left by the three buttons into four equal gaps: with 1080 px and
			// width 330, (1080 - 990) / 4 = 22, giving x positions 22, 374 and 726.
			int MarginLeft = ((_ScreenWidth - (3 * width)) / 4);

			left += MarginLeft;

			// The bottom edge of each button sits 2% of the screen height above the bottom of the
			// screen.
			layoutParams.setMargins(left,
					(int) (_ScreenHeight - height - (_ScreenHeight * 0.02)), 0,
					0);
			_buttons[i].setLayoutParams(layoutParams);
			_buttons[i].setOnClickListener(this);
			_buttons[i].setId(i + 1);
			_main.addView(_buttons[i]);
			left += width;
		}

		Facebook = new ImageView(this);
		layoutParams = new LayoutParams((int) (_ScreenWidth * 0.22),
				(int) (_ScreenWidth * 0.22));
		layoutParams.setMargins((int) (_ScreenWidth * 0.75),
				(int) (_ScreenHeight * 0.5), 0, 0);
		Facebook.setLayoutParams(layoutParams);
		Facebook.setBackgroundResource(R.drawable.facebookbutton);
		Facebook.setId(23);
		Facebook.setOnClickListener(this);
		_main.addView(Facebook);

		adView = new AdView(this);
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

		RelativeLayout.LayoutParams AD_PARAMS = new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Added after the buttons and brought to the front so the banner draws above them at the
		// top.
		AD_PARAMS.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		adView.setLayoutParams(AD_PARAMS);
		_main.addView(adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		adView.bringToFront();

	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	public void onAnimationEnd(Animation animation) {

	}

	/**
	 * Each call builds a fresh scale animation and listener, so the tapped view's action runs in
	 * onAnimationEnd, 150 ms after the tap, rather than straight away.
	 */
	@SuppressLint("DefaultLocale")
	public void onClick(View v) {

		// Shrinks to 90% around the view's own centre.
		_ScaleAnimation = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF,
				0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

		_ScaleAnimation.setDuration(150);

		v.startAnimation(_ScaleAnimation);
		// Each listener keeps its own button's id, so a second tap before the animation ends runs
		// its own action.
		final int id = v.getId();
		final Intent i = new Intent(this, LoadScreen.class);

		_ScaleAnimation.setAnimationListener(new AnimationListener() {

			public void onAnimationStart(Animation animation) {
			}

			public void onAnimationEnd(Animation animation) {

				switch (id) {
				case 1:
					// The no-animation flag and overridePendingTransition(0, 0) together remove
					// the transition into LoadScreen, which is started for a result with request
					// code 0.
					i.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					startActivityForResult(i, 0);
					overridePendingTransition(0, 0);
					break;
				case 2:
					Intent intent = new Intent(Intent.ACTION_VIEW);
					// Opens this app's own store page, using the package name in lower case.
					intent.setData(Uri
							.parse("market://details?id="
									+ getApplicationContext()
											.getPackageName()
											.toLowerCase(Locale.ENGLISH)));
					try {
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						// No app store is installed to open the link.
					}

					break;
				case 3:

					Intent intent1 = new Intent(Intent.ACTION_VIEW);
					intent1.setData(Uri.parse("market://search?q=pub:Example+Studio"));
					try {
						startActivity(intent1);
					} catch (ActivityNotFoundException e) {
						// No app store is installed to open the link.
					}
					break;

				case 23:
					Facebook();
					break;
				}

			}

			public void onAnimationRepeat(Animation animation) {

			}
		});

	}

	public final void Facebook() {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse("fb://page/000000000000000"));
		List<ResolveInfo> list = getPackageManager().queryIntentActivities(
				intent, PackageManager.MATCH_DEFAULT_ONLY);
		if (list.size() == 0) {
			intent.setData(Uri.parse("https://www.facebook.com/ExampleGamePage"));
		}
		startActivity(intent);
	}

	/**
	 * Sends the user to the launcher instead of finishing, so this activity stays in its task and
	 * back never closes it.
	 */
	public void onBackPressed() {
		Intent setIntent = new Intent(Intent.ACTION_MAIN);
		setIntent.addCategory(Intent.CATEGORY_HOME);
		setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(setIntent);
	}

	/**
	 * Sends an app-view hit under this screen name each time the activity becomes visible,
	 * including on return from other screens.
	 */
	public void onStart() {
		super.onStart();
		t.setScreenName("Home Page");
		t.send(new HitBuilders.AppViewBuilder().build());
	}

}
