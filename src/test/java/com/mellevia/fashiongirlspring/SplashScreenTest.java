/*
 * Robolectric test that the splash screen shows one content view, ignores the back key, and later
 * opens the home page and finishes.
 */
package com.mellevia.fashiongirlspring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Test
	public void showsItsLayoutIgnoresBackThenOpensTheHomePage() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(1, ((ViewGroup) splash.findViewById(android.R.id.content)).getChildCount());
		splash.onBackPressed();
		assertFalse(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());

		Intent next = null;
		// The hand-over is awaited in wall-clock time, polling every 100 ms for up to 8 s, not by
		// idling the looper. If nothing starts, next stays null and the following line throws.
		for (long end = System.currentTimeMillis() + 8000; next == null && System.currentTimeMillis() < end; Thread.sleep(100))
			next = shadowOf(splash).getNextStartedActivity();
		assertEquals(HomePage.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
