package com.mellevia.fashiongirlspring;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here: the launcher activity that the manifest names,
 * then each screen it hands over to, writing a picture of each under target/screens. Not part of
 * the test run (its name ends in no "Test"): run it with mvn test -Dtest=StartApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// Each screen in turn, until one opens no other within a few seconds (the splash waits 4).
		while (intent != null) {
			Activity activity = Robolectric.buildActivity(
					Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
					.setup().get();
			picture(activity);
			intent = null;
			for (long end = System.currentTimeMillis() + 6000; intent == null
					&& System.currentTimeMillis() < end; Thread.sleep(100))
				intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	private static void picture(Activity activity) throws Exception {
		View view = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		File file = new File("target/screens", activity.getClass().getSimpleName() + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Showed " + activity.getClass().getSimpleName() + ": " + file);
	}
}
