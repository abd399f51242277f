/*
 * Robolectric tests of the home screen. They check the layout sizes of its three buttons, the
 * id-23 button and the banner, the screen-view log line, and the intent that each button and the
 * back key start. The tap helper clicks by id, advances the looper 300 ms, and returns the next
 * started intent, or null if there is none.
 */
package com.mellevia.fashiongirlspring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import com.google.android.gms.ads.AdView;

@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
	private HomePage home = Robolectric.buildActivity(HomePage.class).setup().get();

	/** Taps a button and lets its press animation end. */
	private Intent tap(int id) {
		home.findViewById(id).performClick();
		// Reading the started intent before 300 ms have passed could miss it, since it starts only
		// after the press animation.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void laysOutTheButtonsBannerAndSendsTheScreenHit() {
		// 320 px wide: each button 99 px wide, 44 high from its 200x90 picture, 5 px apart.
		int[] lefts = { 5, 109, 213 };
		// Each left edge is the previous one plus 99 + 5: 5, 109, 213.
		for (int i = 0; i < 3; i++) {
			View button = home.findViewById(i + 1);
			assertEquals(lefts[i], button.getLeft());
			assertEquals(99, button.getWidth());
			assertEquals(44, button.getHeight());
		}
		assertEquals(70, home.findViewById(23).getWidth());
		// The banner is the last child of _main, placed at the top and spanning the full 320 px
		// width.
		AdView banner = (AdView) home._main.getChildAt(home._main.getChildCount() - 1);
		assertEquals(0, banner.getTop());
		assertEquals(320, banner.getWidth());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("screen=Home Page"));
	}

	@Test
	public void playOpensTheLoadScreenWhichOpensTheGame() {
		Intent load = tap(1);
		assertEquals(LoadScreen.class.getName(), load.getComponent().getClassName());
		LoadScreen loading = Robolectric.buildActivity(LoadScreen.class, load).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(GamePage.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		assertTrue(loading.isFinishing());
	}

	@Test
	public void rateAndMoreOpenTheStore() {
		// Rate opens the store page of this app's own package, and More opens a publisher search.
		assertEquals(Uri.parse("market://details?id=com.mellevia.fashiongirlspring"), tap(2).getData());
		assertEquals(Uri.parse("market://search?q=pub:Example+Studio"), tap(3).getData());

		// With no app store installed, nothing opens and the app goes on.
		shadowOf(home.getApplication()).checkActivities(true);
		tap(2);
		tap(3);
		assertFalse(home.isFinishing());
	}

	@Test
	public void facebookOpensTheAppWhenOneHandlesItElseTheWebPage() {
		// With nothing resolving the app link, the button opens an https page. Once the package
		// manager resolves that link, the button opens it instead.
		assertEquals("https", tap(23).getData().getScheme());

		Intent app = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000"));
		ResolveInfo handler = new ResolveInfo();
		handler.activityInfo = new ActivityInfo();
		handler.activityInfo.packageName = "com.facebook.katana";
		handler.activityInfo.name = "Main";
		shadowOf(home.getPackageManager()).addResolveInfoForIntent(app, handler);
		assertEquals(app.getData(), tap(23).getData());
	}

	@Test
	public void backGoesToTheLauncherWithoutFinishing() {
		// Back starts the launcher's home intent and leaves this screen running.
		home.onBackPressed();
		Intent launcher = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, launcher.getAction());
		assertTrue(launcher.hasCategory(Intent.CATEGORY_HOME));
		assertFalse(home.isFinishing());
	}
}
