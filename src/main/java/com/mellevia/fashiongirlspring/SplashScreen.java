/*
 * Shows the splash layout full screen in portrait for four seconds, then opens the home page and
 * finishes. The wait runs on its own thread started in onCreate; onDestroy interrupts it, and the
 * runnable treats that as a cancel.
 */
package com.mellevia.fashiongirlspring;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

public class SplashScreen extends Activity {
	AnimationDrawable frameAnimation;
	/**
	 * Wait in milliseconds before the home page opens.
	 */
	private int splashTime = 4000;
	private Thread thread;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		setContentView(R.layout.splash_screen);

		thread = new Thread(runnable);
		thread.start();

	}

	public Runnable runnable = new Runnable() {
		@Override
		public void run() {
			try {
				Thread.sleep(splashTime);
			} catch (InterruptedException e) {
				e.printStackTrace();
				// The splash was destroyed during the wait, so the home page is not opened.
				return;
			}

			// Runs on the background thread; any exception here is swallowed, and finish is then
			// skipped, so the splash stays open.
			try {
				Intent intent = new Intent(SplashScreen.this, HomePage.class);

				startActivity(intent);
				finish();
			} catch (Exception e) {
			}
		}
	};

	protected void onDestroy() {
		thread.interrupt();
		super.onDestroy();
	}

	/**
	 * Left empty so back does nothing while the splash is showing.
	 */
	public void onBackPressed() {
	}

}
