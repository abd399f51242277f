/*
 * Robolectric tests that drive the game screen through its views and check what each outfit layer
 * shows, the dialogs it raises, the files and intents it produces and the preference counters it
 * keeps. Views are found by tag in the game layout. The tap and press helpers click and then idle
 * the main looper, so posted work finishes before the asserts. Layer contents are read back as
 * drawable resource entry names, and counters are read from the default shared preferences.
 */
package com.mellevia.fashiongirlspring;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamePageTest {
	/**
	 * JUnit makes a new test instance for each test method, so every test starts from a newly
	 * set-up screen. The reopen helper replaces this field with a later opening.
	 */
	private GamePage game = Robolectric.buildActivity(GamePage.class).setup().get();

	/**
	 * Clicks the game-layout view with this tag, then drains the main looper so any handler posts
	 * or dialogs that the click triggers are done before the caller asserts.
	 */
	private void tap(String tag) {
		game._game.findViewWithTag(tag).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The name of the drawable a layer shows, or null when it shows none. */
	private String worn(ImageView place) {
		// Robolectric's drawable shadow keeps the resource id a drawable was created from. Its
		// entry name, such as "tops07", identifies the item worn without comparing bitmaps.
		return place.getBackground() == null ? null
				: game.getResources().getResourceEntryName(shadowOf(place.getBackground()).getCreatedFromResId());
	}

	/**
	 * A missing key reads as 0, so a test can assert a counter that the screen never wrote.
	 */
	private int stored(String key) {
		return PreferenceManager.getDefaultSharedPreferences(game).getInt(key, 0);
	}

	/**
	 * On opening, each layer wears its first item and all action and category icons exist. The
	 * banner sits on the bottom edge of the screen. The first Tracker log line names this screen,
	 * and a single opening stores PLAY as 4.
	 */
	@Test
	public void opensWithTheDefaultOutfitIconsAndBanner() {
		assertEquals("body1", worn(game._GirlPlace));
		assertEquals("tops015", worn(game._TopPlace));
		assertEquals("bottom05", worn(game._BottomPlace));
		assertEquals("shoes07", worn(game._ShoesPlace));
		assertEquals("girls02", worn(game._HairPlace));
		for (String tag : new String[] { "actionicon1", "actionicon2", "mainicon1", "mainicon6" })
			assertNotNull(tag, game._game.findViewWithTag(tag));
		// The banner is taken to be the last child of the game layout, so it must be added after
		// every layer and icon.
		View banner = game._game.getChildAt(game._game.getChildCount() - 1);
		assertEquals(game._ScreenHeight, banner.getBottom());
		assertTrue(ShadowLog.getLogsForTag("Tracker").get(0).msg.contains("screen=Game Page"));
		assertEquals(4, stored("PLAY"));
	}

	/**
	 * Category icons mainicon1 to mainicon6 map to _iconsMain[0] to [5]. The chosen icon is dimmed
	 * to alpha 155 and the one chosen before is restored to 255. mainicon2 fills the scroll with
	 * 15 items starting at "tops1", and mainicon6 refills it starting at "neklace14".
	 */
	@Test
	public void aCategoryIconOpensItsItemsAndDimsTheIcon() {
		tap("mainicon2");
		assertEquals(View.VISIBLE, game._Scroll.getVisibility());
		assertEquals(View.VISIBLE, game._ScrollBackdrop.getVisibility());
		assertEquals(15, game._ScrollLayout.getChildCount());
		assertEquals("tops1", game._ScrollLayout.getChildAt(0).getTag());
		assertEquals(155, game._iconsMain[1].getBackground().getAlpha());

		tap("mainicon6");
		assertEquals("neklace14", game._ScrollLayout.getChildAt(0).getTag());
		assertEquals(255, game._iconsMain[1].getBackground().getAlpha());
		assertEquals(155, game._iconsMain[5].getBackground().getAlpha());
	}

	/**
	 * Item tags carry no leading zero ("tops7") while the drawables they put on do ("tops07"). A
	 * second tap on the worn top empties its layer, but hair is never emptied this way: tapping
	 * the worn hair twice leaves it worn.
	 */
	@Test
	public void tappingAnItemWearsItAndTappingItAgainTakesItOff() {
		tap("mainicon2");
		tap("tops7");
		assertEquals("tops07", worn(game._TopPlace));
		tap("tops7");
		assertNull(worn(game._TopPlace));

		tap("mainicon1");
		tap("girls3");
		tap("girls3");
		assertEquals("girls03", worn(game._HairPlace));
	}

	/**
	 * A dress empties the top and bottom layers, and a bottom or a top empties the dress layer.
	 * tops15 puts back "tops015", the top worn on opening.
	 */
	@Test
	public void aDressAndTopOrBottomClearEachOther() {
		tap("mainicon4");
		tap("dresses2");
		assertEquals("dresses02", worn(game._DressPlace));
		assertNull(worn(game._TopPlace));
		assertNull(worn(game._BottomPlace));

		tap("mainicon3");
		tap("bottom3");
		assertEquals("bottom03", worn(game._BottomPlace));
		assertNull(worn(game._DressPlace));

		tap("mainicon4");
		tap("dresses2");
		assertEquals("dresses02", worn(game._DressPlace));
		tap("mainicon2");
		tap("tops15");
		assertEquals("tops015", worn(game._TopPlace));
		assertNull(worn(game._DressPlace));
	}

	/**
	 * head33 wears "head033" and switches the hair to "girls01", while head26 switches it to
	 * "girls02". Choosing hair afterward empties the head layer.
	 */
	@Test
	public void headItemsAndHairReplaceEachOther() {
		tap("mainicon6");
		tap("head33");
		assertEquals("head033", worn(game._HeadPlace));
		assertEquals("girls01", worn(game._HairPlace));
		tap("head26");
		assertEquals("girls02", worn(game._HairPlace));

		tap("mainicon1");
		tap("girls5");
		assertEquals("girls05", worn(game._HairPlace));
		assertNull(worn(game._HeadPlace));
	}

	/**
	 * Child index in the game layout sets drawing order, so a later child is drawn on top. After
	 * bottom7 the shoes are drawn over the bottom. After bottom9 the bottom is drawn over the
	 * shoes.
	 */
	@Test
	public void someBottomsAreDrawnUnderTheShoes() {
		tap("mainicon3");
		tap("bottom7");
		assertTrue(game._game.indexOfChild(game._ShoesPlace) > game._game.indexOfChild(game._BottomPlace));
		tap("bottom9");
		assertTrue(game._game.indexOfChild(game._ShoesPlace) < game._game.indexOfChild(game._BottomPlace));
	}

	/**
	 * Cancelling the home dialog leaves the screen running. The back key raises the same dialog,
	 * and confirming it finishes the screen.
	 */
	@Test
	public void homeAndBackAskBeforeLeavingTheGame() {
		tap("actionicon1");
		assertEquals("Go to home page", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());

		game.onBackPressed();
		assertEquals("Go to home page", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		press(DialogInterface.BUTTON_POSITIVE);
		assertTrue(game.isFinishing());
	}

	/** Presses a button of the latest alert dialog, and gives the alert dialog shown after it. */
	private AlertDialog press(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The neutral button of this dialog saves the outfit, and the positive button shares it.
	 */
	private AlertDialog shareDialog(int button) {
		tap("actionicon2");
		assertEquals("Share/Save", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
		return press(button);
	}

	@Test
	public void saveWritesTheOutfitAsAJpegAndSaysSo() throws Exception {
		// The save lands in a "Fashion Girl" folder under the public Pictures directory. The file
		// starts with the JPEG start-of-image bytes FF D8. The category icons are visible again
		// after the picture is taken.
		AlertDialog success = shareDialog(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Success", shadowOf(success).getTitle());
		assertEquals(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"Fashion Girl"), game.file.getParentFile());
		byte[] jpeg = Files.readAllBytes(game.file.toPath());
		assertEquals((byte) 0xFF, jpeg[0]);
		assertEquals((byte) 0xD8, jpeg[1]);
		// The picture's height is 0.9 of the screen height, truncated: a 470 px screen gives (int)
		// 423.0 = 423.
		assertEquals((int) (game._ScreenHeight * 0.9), ImageIO.read(game.file).getHeight());
		assertEquals(View.VISIBLE, game._iconsMain[0].getVisibility());
	}

	@Test
	public void saveThatCannotWriteShowsAToast() throws Exception {
		// A plain file placed where the "Fashion Girl" folder belongs makes the save fail. The
		// screen reports the failure with a toast instead of the Success dialog.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		pictures.mkdirs();
		assertTrue(new File(pictures, "Fashion Girl").createNewFile());
		shareDialog(DialogInterface.BUTTON_NEUTRAL);
		assertEquals("Unfortunately failed to save", ShadowToast.getTextOfLatestToast());
	}

	/**
	 * Sharing saves first, then starts a chooser around an ACTION_SEND of image/jpeg. Its stream
	 * is a file: Uri pointing at a picture that exists on disk.
	 */
	@Test
	public void shareSendsTheSavedPictureThroughAChooser() {
		shareDialog(DialogInterface.BUTTON_POSITIVE);
		Intent chooser = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpeg", send.getType());
		Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("file", picture.getScheme());
		assertTrue(new File(picture.getPath()).isFile());
	}

	/**
	 * isOnline follows the connectivity manager's active network: true with Robolectric's default
	 * network, false once that is cleared. A GSM phone type counts as not a tablet, and
	 * PHONE_TYPE_NONE counts as a tablet.
	 */
	@Test
	public void appStatusAndTabletChecksReadTheDevice() {
		Context context = RuntimeEnvironment.getApplication();
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		assertTrue(GamePage.AppStatus.getInstance(context).isOnline(context));
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertFalse(GamePage.AppStatus.getInstance(context).isOnline(context));

		TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
		assertFalse(game.isTabletDevice());
		shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
		assertTrue(game.isTabletDevice());
	}

	/** Opens the game screen once more, and gives the promo's banner (0), More (1) and Close (2). */
	private ViewGroup reopen() {
		game = Robolectric.buildActivity(GamePage.class).setup().get();
		Dialog promo = ShadowDialog.getLatestDialog();
		return (ViewGroup) ((ViewGroup) promo.findViewById(android.R.id.content)).getChildAt(0);
	}

	@Test
	public void laterOpeningsShowThePromoUntilItIsClosed() {
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		reopen().getChildAt(2).performClick();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		assertEquals(4, stored("DENY"));
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		reopen();
		assertEquals(1, ShadowDialog.getShownDialogs().size());
	}

	@Test
	public void thePromosMoreOpensTheStoreSearch() {
		// More stores AVAILABLE as 4 and starts a store search intent.
		reopen().getChildAt(1).performClick();
		assertEquals(4, stored("AVAILABLE"));
		assertEquals(Uri.parse("market://search?q=pub:Example+Studio"), shadowOf(game).getNextStartedActivity().getData());
	}

	@Test
	public void withNoAppStoreThePromosLinksOpenNothing() {
		ViewGroup promo = reopen();
		// With checkActivities on, Robolectric throws when an intent has no handler. The test
		// passes only if both clicks return normally, and the promo is dismissed anyway.
		shadowOf(game.getApplication()).checkActivities(true);
		promo.getChildAt(1).performClick();
		promo.getChildAt(0).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void thePromosBannerOpensTheStorePage() {
		// The banner stores the same DENY value as Close. It opens the store page of another
		// package.
		reopen().getChildAt(0).performClick();
		assertEquals(4, stored("DENY"));
		assertEquals(Uri.parse("market://details?id=com.mellevia.fashiongirlwedding"),
				shadowOf(game).getNextStartedActivity().getData());
	}
}
