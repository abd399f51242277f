/*
 * Runs a portrait dress-up screen. A body image sits in a RelativeLayout with one transparent
 * layer per clothing category stacked over it, category icons run down the left edge, and a
 * scrollable column of thumbnails sits at the right. Tapping a thumbnail turns its tag into a
 * drawable name and sets that drawable on the layer for its category, and lastClicks records what
 * is worn so a second tap takes it off. Share and Save hide the controls, crop the drawing cache
 * to a JPEG and either hand it to a share chooser or report success. Three integer preferences
 * decide whether a full-screen promo dialog opens at start.
 */
package com.mellevia.fashiongirlspring;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

@SuppressLint("ResourceAsColor")
public class GamePage extends Activity implements View.OnClickListener {

	/**
	 * Created in onCreate, hidden around each capture in Saver and destroyed in onDestroy.
	 */
	private AdView adView;
	/**
	 * Filled by getMetrics in onCreate; every size and margin on this screen is worked out from
	 * its pixel width and height.
	 */
	DisplayMetrics metrics = new DisplayMetrics();
	/**
	 * Set in onCreate, which runs before onStart, so onStart can always send the screen view
	 * through it.
	 */
	Tracker t;

	int		AdHeightPixels;
	/**
	 * Order matters: MenuExtractor tags index 0 "actionicon1" (home dialog) and index 1
	 * "actionicon2" (share dialog), and onClick matches on those tags.
	 */
	int[]	_iconsActionDrawables =		{R.drawable.home_icon,
										R.drawable.share_icon
										};

	/**
	 * Index i gets tag "mainicon" + (i+1), and onClick maps 1 to 6 onto girls, tops, bottoms,
	 * dresses, shoes and accessories, the same order as these icons.
	 */
	int[]   _iconsMainDrawables =		{R.drawable.hairstyle_icon,
										R.drawable.top_icon,
										R.drawable.bottom_icon,
										R.drawable.dress_icon,
										R.drawable.shoes_icon,
										R.drawable.accessories_icon
										};

	/**
	 * Each thumbnail's resource name becomes its tag through TagGenerator, for example girls1, and
	 * onClick then wears the drawable named with an extra 0, girls01, so every thumbnail needs a
	 * matching worn drawable.
	 */
	int[]	_MenuGirlsDrawables =		{R.drawable.girls1,
										R.drawable.girls2,
										R.drawable.girls3,
										R.drawable.girls4,
										
										R.drawable.girls5,
										R.drawable.girls6,
										R.drawable.girls7,
										R.drawable.girls8,
										R.drawable.girls9,
										R.drawable.girls10,
										R.drawable.girls11,
										R.drawable.girls12,
										R.drawable.girls13,
										R.drawable.girls14
										};

	int[]	_MenuDressesDrawables =		{R.drawable.dresses1,
										R.drawable.dresses2,
										R.drawable.dresses3,
										R.drawable.dresses4,
										R.drawable.dresses5,
										R.drawable.dresses6
										};
	
	int[]	_MenuTopsDrawables =		{
										R.drawable.tops1,
										R.drawable.tops2,
										R.drawable.tops3,
										R.drawable.tops4,
										R.drawable.tops5,
										R.drawable.tops6,
										R.drawable.tops7,
										R.drawable.tops8,
										R.drawable.tops9,
										R.drawable.tops10,
										R.drawable.tops11,
										R.drawable.tops12,
										R.drawable.tops13,
										R.drawable.tops14,
										R.drawable.tops15
										};

	/**
	 * This one menu feeds two layers: onClick sends hosiery tags to the hosiery layer and shoes
	 * tags to the shoes layer.
	 */
	int[]	_MenuShoesDrawables =		{
										R.drawable.hosiery1,
										R.drawable.hosiery2,
										R.drawable.hosiery3,
										R.drawable.hosiery4,
										
										R.drawable.hosiery5,
										R.drawable.hosiery6,
										R.drawable.hosiery7,
									    R.drawable.shoes1,
									    R.drawable.shoes2,
									    R.drawable.shoes3,
									    R.drawable.shoes4,
									    R.drawable.shoes5,
									    R.drawable.shoes6,
									    R.drawable.shoes7,
									    R.drawable.shoes8,
									    R.drawable.shoes9,
										R.drawable.shoes10,
										R.drawable.shoes11,
										R.drawable.shoes12
										};
	
	int[]   _MenuBottomsDrawables =		{
										 R.drawable.bottom1,
										 R.drawable.bottom2,
										 R.drawable.bottom3,
										 R.drawable.bottom4,
										 R.drawable.bottom5,
										 R.drawable.bottom6,
										 R.drawable.bottom7,
										 R.drawable.bottom8,
										 R.drawable.bottom9,
										 R.drawable.bottom10,
										 R.drawable.bottom11,
										 R.drawable.bottom12,
										 R.drawable.bottom13,
										 R.drawable.bottom14,
										 R.drawable.bottom15
										};
	
	/**
	 * Mixes four prefixes (neklace, head, hand, earring), and onClick routes each one to its own
	 * layer.
	 */
	int[]	_MenuAccessoriesDrawables =	{
										//Neklace
										R.drawable.neklace14,			
										R.drawable.neklace15,			
										R.drawable.neklace16,
										R.drawable.neklace17,			
										R.drawable.neklace18,	
										
										R.drawable.neklace19,			
										R.drawable.neklace20,			
										R.drawable.neklace21,
										R.drawable.neklace22,			
										
										//Head
										R.drawable.head23,				
										R.drawable.head24,		
										R.drawable.head25,
										R.drawable.head26,				
										R.drawable.head27,	
										
										R.drawable.head28,				
										R.drawable.head29,		
										R.drawable.head30,
										R.drawable.head31,				
										R.drawable.head32,
										
										R.drawable.head33,
										R.drawable.head34,
										//Hand
										R.drawable.hand1,				
										R.drawable.hand2,		
										R.drawable.hand3,
										R.drawable.hand4,				
										R.drawable.hand5,	
										
										R.drawable.hand6,				
										R.drawable.hand7,		
										//Earring
										R.drawable.earring8,
										R.drawable.earring9,				
										R.drawable.earring10,	
										
										R.drawable.earring11,				
										R.drawable.earring12,		
										R.drawable.earring13
										};

	/**
	 * Each view array is sized from its drawable array, so index i of one always matches index i
	 * of the other.
	 */
	ImageView[] _iconsAction		= new ImageView[_iconsActionDrawables.length];
	ImageView[] _iconsMain 			= new ImageView[_iconsMainDrawables.length];
	ImageView[] _MenuGirls 			= new ImageView[_MenuGirlsDrawables.length];
	ImageView[] _MenuDresses 		= new ImageView[_MenuDressesDrawables.length];
	ImageView[] _MenuTops 			= new ImageView[_MenuTopsDrawables.length];
	ImageView[] _MenuShoes 			= new ImageView[_MenuShoesDrawables.length];
	ImageView[] _MenuBottoms 		= new ImageView[_MenuBottomsDrawables.length];
	ImageView[] _MenuAccessories	= new ImageView[_MenuAccessoriesDrawables.length];
	
	int 			_ScreenWidth;
	int 			_ScreenHeight;
	int 			iconRowHeight = 0;
	File 			file;
	/**
	 * top and left are cursors shared by MenuExtractor and ScrollExtractor, which both read and
	 * overwrite top.
	 */
	int 			top = 0, left, scrollWidth;
	ScrollView 		_Scroll;
	LinearLayout 	_ScrollLayout;
	RelativeLayout 	_game;
	/**
	 * Layers are listed here in no special order; the bringToFront calls in onCreate and onClick
	 * set which one draws on top.
	 */
	ImageView 		_GirlPlace,
  				 _HosieryPlace,
  				 _BottomPlace,
  				 _ShoesPlace,
  				 _TopPlace,
  				 _DressPlace,
  				 _neklacePlace,
  				 _HairPlace,
  				 _GlassPlace,
  				 _EarringPlace,
  				 _HeadPlace,
  				 _HandPlace;
	
	/**
	 * Ten slots, one per worn category, each filled with "" in onCreate before onClick calls
	 * equals on them.
	 */
	String lastClicks[]= new String[10];
	
	LinearLayout.LayoutParams LinearlayoutParams;
	/**
	 * Reused by several builders; each new assignment replaces the field while views keep the
	 * object they were given.
	 */
	RelativeLayout.LayoutParams layoutParams ;
	
	/**
	 * Dark panel laid exactly under the thumbnail column; it stays hidden until a category icon is
	 * tapped.
	 */
	ImageView _ScrollBackdrop;
	/**
	 * Set only by the Save button so that saveImage shows the success dialog once and then clears
	 * it; Share leaves it false.
	 */
	boolean Save= false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		// Get the Google Analytics tracker.
		GoogleAnalytics ga = GoogleAnalytics.getInstance(this);
		// Created first because onStart sends a hit through it.
		t = ga.newTracker(R.xml.global_tracker);

		// Enable Advertising Features.
		t.enableAdvertisingIdCollection(true);

		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(	WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.game_page);
		// Create the AdView
		adView = new AdView(this);
	    adView.setAdSize(AdSize.SMART_BANNER);
	    adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");

        AdHeightPixels = AdSize.SMART_BANNER.getHeightInPixels(this);
        
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		_ScreenHeight = metrics.heightPixels;
		_ScreenWidth = metrics.widthPixels;
		
		RelativeLayout.LayoutParams AdsParams = new RelativeLayout.LayoutParams(adView.getAdSize().getWidthInPixels(this), adView.getAdSize().getHeightInPixels(this));
		// A top margin of screen height minus banner height pins the banner to the bottom edge: on
		// an 800px screen with a 50px banner the margin is 750.
		AdsParams.setMargins(0,_ScreenHeight - adView.getAdSize().getHeightInPixels(this),0, 0);
		adView.setLayoutParams(AdsParams);
		
		_game = findViewById(R.id.game);
		
		// Lets Saver read the whole layout as a bitmap through getDrawingCache.
		_game.setDrawingCacheEnabled(true);
		// size of scroll
		scrollWidth =   (_ScreenWidth/100) * 25;
		
		// Needs _game and scrollWidth already set.
		ScrollMaker();
		
		// With 720px, 7*3 = 21px from the left edge for the icon columns.
		left = (_ScreenWidth/100) * 3;

		_ScrollBackdrop = new ImageView(this);
		_ScrollBackdrop.setBackgroundColor(getResources().getColor(R.color.black_bg));
		layoutParams = new RelativeLayout.LayoutParams(scrollWidth, _ScreenHeight);
		_ScrollBackdrop.setLayoutParams(layoutParams);
		// Uses the same width and left margin as the scroll column so the panel lies right behind
		// it.
		layoutParams.setMargins((_ScreenWidth) - scrollWidth, 0, 0, 0);
		_ScrollBackdrop.setVisibility(View.GONE);
		_game.addView(_ScrollBackdrop);
		// Keeps the thumbnail list above the backdrop that was just added.
		_Scroll.bringToFront();
		
		for (int i =0; i< lastClicks.length; i++){
			lastClicks[i] = "";
		}
		
		/////Girl Image
		_GirlPlace = new ImageView(this);
		_GirlPlace.setBackgroundResource(R.drawable.body1);
		// The body takes 97% of the screen, shifted right 2.5% and up 7%: on 720x1280 that is
		// 698x1241 with margins 18 and -89.
		int Height= (int)(0.97*_ScreenHeight);
		int Width= (int)(0.97*_ScreenWidth);
		layoutParams = new RelativeLayout.LayoutParams(Width, Height);
		_GirlPlace.setLayoutParams(layoutParams);
		layoutParams.setMargins((int)(0.025*_ScreenWidth),-(int)(0.07*_ScreenHeight) , 0, 0);
		_game.addView(_GirlPlace);
		
		_TopPlace = new ImageView(this);
		_TopPlace.setBackgroundResource(R.drawable.tops015);
		// Recording the default top lets a tap on its thumbnail take it off like any other worn
		// item.
		lastClicks[1] = "tops015";
		// All clothing layers share this one LayoutParams object, so each lines up exactly over
		// the body.
		_TopPlace.setLayoutParams(layoutParams);
		_game.addView(_TopPlace);
		
		_HosieryPlace = new ImageView(this);
		_HosieryPlace.setLayoutParams(layoutParams);
		_game.addView(_HosieryPlace);
		
		_BottomPlace = new ImageView(this);
		_BottomPlace.setBackgroundResource(R.drawable.bottom05);
		lastClicks[2] = "bottom05";
		_BottomPlace.setLayoutParams(layoutParams);
		_game.addView(_BottomPlace);
		
		_DressPlace = new ImageView(this);
		_DressPlace.setBackgroundResource(0);
		_DressPlace.setLayoutParams(layoutParams);
		_game.addView(_DressPlace);
	    
		_neklacePlace = new ImageView(this);
		_neklacePlace.setLayoutParams(layoutParams);
		_game.addView(_neklacePlace);
	    
		_HairPlace = new ImageView(this);
		_HairPlace.setBackgroundResource(R.drawable.girls02);
		_HairPlace.setLayoutParams(layoutParams);
		_game.addView(_HairPlace);
		
		_ShoesPlace = new ImageView(this);
		_ShoesPlace.setBackgroundResource(R.drawable.shoes07);
		lastClicks[3] = "shoes07";
		_ShoesPlace.setLayoutParams(layoutParams);
		_game.addView(_ShoesPlace);
		
		_EarringPlace = new ImageView(this);
		_EarringPlace.setLayoutParams(layoutParams);
		_game.addView(_EarringPlace);
	  		
		_GlassPlace = new ImageView(this);
		_GlassPlace.setLayoutParams(layoutParams);
		_game.addView(_GlassPlace);
	    
		_HeadPlace = new ImageView(this);
		_HeadPlace.setLayoutParams(layoutParams);
		_game.addView(_HeadPlace);
		
		_HandPlace = new ImageView(this);
		_HandPlace.setLayoutParams(layoutParams);
		_game.addView(_HandPlace);
		
		// Each bringToFront call moves that layer above the ones before it, so hosiery ends lowest
		// and hand ends on top, all above the body.
		_HosieryPlace.bringToFront();
		_ShoesPlace.bringToFront();
		_BottomPlace.bringToFront();
		_TopPlace.bringToFront();
		_DressPlace.bringToFront();
		_neklacePlace.bringToFront();
		_HairPlace.bringToFront();
		_GlassPlace.bringToFront();
		_EarringPlace.bringToFront();
		_HeadPlace.bringToFront();
		_HandPlace.bringToFront();
	
		if(!isTabletDevice())
			top= 70;
		else
			top= 90;
		top=0;
		//-------------------------------- Extracts
		MenuExtractor(_iconsAction.length,_iconsAction, _iconsActionDrawables,"actionicon");

		// After the action icons, adds a tenth of a row as a gap before the main category icons.
		top += iconRowHeight/10;
		MenuExtractor(_iconsMain.length,_iconsMain, _iconsMainDrawables,"mainicon");

		/////////////////////////////// End of MainMenu Extractor
		
		top = 0;
	
		// ------------------------------------Scrollable Extractor
		
		ScrollExtractor(_MenuGirls,_MenuGirlsDrawables);
		ScrollExtractor(_MenuDresses,_MenuDressesDrawables);
		ScrollExtractor(_MenuTops,_MenuTopsDrawables);
		ScrollExtractor(_MenuShoes,_MenuShoesDrawables);
		ScrollExtractor(_MenuBottoms,_MenuBottomsDrawables);
		ScrollExtractor(_MenuAccessories,_MenuAccessoriesDrawables);

		// Added last and brought to front so the banner draws over the clothing layers.
		_game.addView(adView);
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		adView.bringToFront();

	    // PLAY is written at the end of onCreate, so the promo can only appear from the second
	    // opening on. A stored DENY of 4 stops it. Otherwise, an AVAILABLE of 4 shows it at 1 in 2
	    // odds, and anything else shows it every time.
	    if(getPLAYvalue() == 4){
			if(getDENYvalue() != 4){
				if(getAVAILABLEvalue() == 4){
					if(new Random().nextInt(2) == 0) FG_AD();
				}
				else FG_AD();
			}
		}
		
		//////Save value 4 once the game page has been opened
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("PLAY", 4);
		editor.commit();
		//////////////////////////////////////////////////
		
	}	
		
	
	/**
	 * Builds a full-screen dialog: a banner image plus More and Close buttons. Tapping the banner
	 * opens a store page and sets DENY, More opens a store search and sets AVAILABLE, and Close
	 * only sets DENY. onCreate reads these values to decide on later showings.
	 */
	void FG_AD(){
		
		final RelativeLayout DIALOG = new RelativeLayout(this);

		final RelativeLayout.LayoutParams DIALOG_PARAMS = new RelativeLayout.LayoutParams(_ScreenWidth,_ScreenHeight);
		
		final ImageView FG_WEDDING_BUTTON = new ImageView(this);  //background image
		final ImageView CLOSE_BT = new ImageView(this);
		final ImageView MORE_BT = new ImageView(this);
		
		DIALOG_PARAMS.setMargins(0, 0, 0, 0);
		DIALOG.setLayoutParams(DIALOG_PARAMS);
		
		/// DIALOG
		
		FG_WEDDING_BUTTON.setLayoutParams(DIALOG_PARAMS);
		FG_WEDDING_BUTTON.setBackgroundResource(R.drawable.banner);
		DIALOG.addView(FG_WEDDING_BUTTON);
		/////
		
		///// FG_MORE BUTTON
		final RelativeLayout.LayoutParams MORE_PARAMS = new RelativeLayout.LayoutParams((int)(_ScreenWidth*0.375),(int)(_ScreenHeight*0.09125));
		// Both buttons are 37.5% wide and 9.125% high at 73% down the screen, with More at 50%
		// from the left and Close at 10%: on 720x1280 each is 270x116 at top 934, left 360 and 72.
		MORE_PARAMS.setMargins((int)(_ScreenWidth*0.5), (int)(_ScreenHeight*0.73), 0, 0);
		
		MORE_BT.setLayoutParams(MORE_PARAMS);
		MORE_BT.setBackgroundResource(R.drawable.more);
		DIALOG.addView(MORE_BT);
		MORE_BT.bringToFront();
		
		/////
		
		///// CLOSE BUTTON
		final RelativeLayout.LayoutParams CLOSE_PARAMS = new RelativeLayout.LayoutParams((int)(_ScreenWidth*0.375),(int)( _ScreenHeight*0.09125));
		CLOSE_PARAMS.setMargins((int)(_ScreenWidth*0.10), (int)(_ScreenHeight*0.73), 0, 0);
		
		CLOSE_BT.setLayoutParams(CLOSE_PARAMS);
		CLOSE_BT.setBackgroundResource(R.drawable.close);
		DIALOG.addView(CLOSE_BT);
		CLOSE_BT.bringToFront();
		/////
		
		/// DIALOG IS A NEW DIALOG
	
		final Dialog dialog = new Dialog(this,R.style.MyDialogTheme);
		dialog.setContentView(DIALOG);
		dialog.setTitle(null);
		
		dialog.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		// This line choose style for animation fadeIn and fadeOut
		dialog.getWindow().getAttributes().windowAnimations = R.anim.fade;
		
		FG_WEDDING_BUTTON.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Stored before the store is opened, so the promo stays off even when no store app
				// handles the intent.
				setDENYvalue(4);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id="
						+ "com.mellevia.fashiongirlwedding"));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app store is installed to open the link.
				}
				// Reached whether or not the store opened, because the exception is caught above.
				dialog.dismiss();
				
			}
		});
		
		MORE_BT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// AVAILABLE of 4 does not stop the promo; it only lowers later showings to a
				// random 1 in 2.
				setAVAILABLEvalue(4);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://search?q=pub:Example+Studio"));

				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app store is installed to open the link.
				}
				dialog.dismiss();
				
			}
		});
		
		CLOSE_BT.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				setDENYvalue(4);
				
				dialog.dismiss();
				
			}
		});

		dialog.show();
		
	}
	
	
	/**
	 * Returns 0 until onCreate has stored 4 at least once.
	 */
	public int getPLAYvalue() {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int PLAYvalue = prefs.getInt("PLAY", 0); //0 is the default value.
		
		return PLAYvalue;
		
	}
	
	public int getAVAILABLEvalue() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int AVAILABLEvalue = prefs.getInt("AVAILABLE", 0); //0 is the default value.
		
		return AVAILABLEvalue;
		
	}

	/**
	 * commit writes synchronously before returning; its success result is not checked.
	 */
	public void setAVAILABLEvalue(int newValue) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("AVAILABLE", newValue);
		editor.commit();
		
	}
	
	
	/**
	 * A stored 4 stops the promo in onCreate; any other value lets it show.
	 */
	public int getDENYvalue() {
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int DENYvalue = prefs.getInt("DENY", 0); //0 is the default value.
		
		return DENYvalue;
		
	}	
	
	
	public void setDENYvalue(int newValue) {

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("DENY", newValue);
		editor.commit();
		
	}
	
	/**
	 * Stacks Times icons down the left edge. Times must not exceed the length of IC or IcId. With
	 * an 800px-high screen, iconRowHeight = 720*11/100 = 79, each icon is 79-8 = 71px square, and
	 * top advances by 7 before each icon and 79 after it.
	 */
	public void MenuExtractor(int Times,ImageView[] IC,int IcId[],String Tag){
		
		for(int i = 0; i < Times; i++){
			IC[i] = new ImageView(getBaseContext());
			IC[i].setBackgroundResource(IcId[i]);
           
			// The same value every pass, for example (800-80)*11/100 = 79; ScrollExtractor later
			// recomputes it with the same formula.
			iconRowHeight = ((_ScreenHeight - 80) * 11) / 100;
			top += iconRowHeight/11;
			layoutParams = new RelativeLayout.LayoutParams(iconRowHeight - _ScreenHeight/100, iconRowHeight - _ScreenHeight/100);
			layoutParams.setMargins(left, top, 0, 0);
			IC[i].setLayoutParams(layoutParams);
			// Every icon reports to this activity's onClick, which tells them apart by tag, not by
			// id.
			IC[i].setOnClickListener(this);
			// Both icon groups get ids starting at 1, so ids repeat across groups; onClick only
			// needs them to differ from the shared thumbnail id 123456789.
			IC[i].setId(i+1);
			String str = Tag + Integer.toString(i+1);
			IC[i].setTag(str);
			_game.addView(IC[i]);
			top += iconRowHeight;

		}
		
	}
	

	/**
	 * Saves a fresh image first so that file points to the picture being shared; nothing is
	 * shared when the save fails.
	 */
	void Share(){
		Saver(); 
		if (file == null) return;
        // The Uri is built from the path just written by saveImage.
        Uri imageUri = Uri.parse("file://" + file.getAbsolutePath());
        //Intent to send text and image
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The store link goes in both the text and the subject so targets that show only one of
        // them still carry it.
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + "com.mellevia.fashiongirlspring");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "https://play.google.com/store/apps/details?id=" + "com.mellevia.fashiongirlspring");
        // The chooser lets the user pick which app receives the image and text.
        startActivity(Intent.createChooser(shareIntent, "Share"));
		
	}
	/**
	 * Hides every control (backdrop, banner, thumbnail column and all icons) so the capture shows
	 * only the dressed figure, then shows them again. The backdrop comes back only if it was
	 * visible before, while the other controls are always made visible.
	 */
	private void Saver() {
	
		boolean backdropWasVisible =false;
		if(_ScrollBackdrop.getVisibility() == View.VISIBLE)
			backdropWasVisible =true;
		_ScrollBackdrop.setVisibility(View.INVISIBLE);
		adView.setVisibility(View.INVISIBLE);
		_Scroll.setVisibility(View.INVISIBLE);
		
		//----------------------------------Icons Action main main

		_iconsAction[0].setVisibility(View.INVISIBLE);
		_iconsAction[1].setVisibility(View.INVISIBLE);
		////

		_iconsMain[0].setVisibility(View.INVISIBLE);
		_iconsMain[1].setVisibility(View.INVISIBLE);
		_iconsMain[2].setVisibility(View.INVISIBLE);
		_iconsMain[3].setVisibility(View.INVISIBLE);
		_iconsMain[4].setVisibility(View.INVISIBLE);
		_iconsMain[5].setVisibility(View.INVISIBLE);
		
		Bitmap bitmap = _game.getDrawingCache();		
		saveImage(bitmap);
		
		// Restored only when it was showing before, so a save made with no category open does not
		// leave a stray dark panel.
		if(backdropWasVisible)
		_ScrollBackdrop.setVisibility(View.VISIBLE);
		adView.setVisibility(View.VISIBLE);
	
		_Scroll.setVisibility(View.VISIBLE);
		//----------------------------------Icons Action main main

		_iconsAction[0].setVisibility(View.VISIBLE);
		_iconsAction[1].setVisibility(View.VISIBLE);
		////

		_iconsMain[0].setVisibility(View.VISIBLE);
		_iconsMain[1].setVisibility(View.VISIBLE);
		_iconsMain[2].setVisibility(View.VISIBLE);
		_iconsMain[3].setVisibility(View.VISIBLE);
		_iconsMain[4].setVisibility(View.VISIBLE);
		_iconsMain[5].setVisibility(View.VISIBLE);
		
	}


	/**
	 * Crops the full width and the top 90% of the height: on a 1280px screen that keeps rows 0 to
	 * 1151.
	 */
	private void saveImage(Bitmap finalBitmap) {

		Rect rect = new Rect(0, 0, _ScreenWidth, (int)(_ScreenHeight*0.90));            
		Bitmap bitmap = Bitmap.createBitmap(finalBitmap,rect.left,rect.top,rect.width(),rect.height()); 
        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString();
        File myDir = new File(root + "/Fashion Girl");
        myDir.mkdirs();
        // Names come from 0 to 9999, so a new save that draws an already used number replaces that
        // earlier file.
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-"+ n +".jpg";
        file = new File(myDir, fname);
        
        if (file.exists()) file.delete();
        
        try (FileOutputStream out = new FileOutputStream(file)) {
               // Quality 100 is the highest JPEG quality.
               bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
               
               out.flush();
               out.close();
               // Asks the media scanner to index the new file so it appears in the gallery.
               sendBroadcast(new Intent( Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
               if(Save){
               SaveDialog();
               Save =false;
               }
               
        } catch (Exception e) {
            // On any failure, file is cleared so Share stops before sending, and the user gets a
            // toast.
            e.printStackTrace();
            file = null;
            Toast.makeText(this, "Unfortunately failed to save", Toast.LENGTH_SHORT).show();
        }
		
	}
	
	
	/**
	 * Makes one thumbnail view per resource, 80% of the column wide and with the image's aspect
	 * ratio kept. The bitmap is decoded only to read its width and height.
	 */
	public void ScrollExtractor(ImageView[] IC,int[] IcDr){
		int i;

		int n = IcDr.length;

		for( i = 0; i < n; i++){

			IC[i] = new ImageView(getBaseContext());

			IC[i].setBackgroundResource(IcDr[i]);
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inTargetDensity = DisplayMetrics.DENSITY_MEDIUM; // or whatever you need dynamically

			iconRowHeight = ((_ScreenHeight - 80) * 11) / 100;
			Bitmap bmp = BitmapFactory.decodeResource(getResources(), IcDr[i], o);
			int w   = bmp.getWidth();
			int h  = bmp.getHeight();
			int width = (int) (scrollWidth * 0.80);
			// Only the ratio h/w matters, so the decode density does not change the result: with
			// scrollWidth 175, width is 140, and a 200x300 image gives height 140*300/200 = 210.
			int height= (int)(h* ((float)width/ w));

			top = 20;

			LinearlayoutParams = new LinearLayout.LayoutParams(
					(width), 	(height));

			// The last item also gets a bottom margin
			if(i == n-1){

				// The left margin (175-140)/2 = 17 centres the item; the top margin is 20*2.2 =
				// 44, and the last item also gets 30 at the bottom so it does not sit flush with
				// the end of the column.
				LinearlayoutParams.setMargins((scrollWidth - width)/2, (int)(top *2.2),0,(int)(top * 1.5));

			}
			else
				LinearlayoutParams.setMargins((scrollWidth - width)/2, (int)(top*2.2), 0, 0);


			IC[i].setLayoutParams(LinearlayoutParams);

			IC[i].setOnClickListener(this);

			//Give Same ID to all Scrollable
			IC[i].setId(123456789);
			//Here i pass resource
			IC[i].setTag(TagGenerator(IcDr[i]));
		}

		top = 10;

	}
	
	
	/**
	 * Removes the current column and builds a new one, then attaches this category's thumbnails.
	 * ScrollMaker empties the old list first; a view already inside a parent cannot be added to
	 * another, so that step must run before the addView calls here.
	 */
	public void ScrollViewer(ImageView[] IC){
		_game.removeView(_Scroll);
		ScrollMaker();
		int i;
		int n = IC.length;
		for(i = 0; i < n; i++){
			_ScrollLayout.addView(IC[i]);
			
		}
	}

	@Override
	public void onClick(View v) {
		
		//===========================Scrollable

		if (v.getId() == 123456789 ){
			
			// The prefix is everything before the first digit from 1 to 9, and result inserts a 0
			// after it: "tops12" gives "tops" and "tops012", and "shoes10" gives "shoes" and
			// "shoes010". A 0 does not end the prefix, so no prefix may contain the digits 1 to 9.
			String tag = (String)v.getTag();
			
			String compare = "";
			int i;
			
			for(i = 0; i < tag.length(); i++){

				if(tag.charAt(i) == '1' || tag.charAt(i) == '2' || tag.charAt(i) == '3' 
				|| tag.charAt(i) == '4' || tag.charAt(i) == '5' || tag.charAt(i) == '6' 
				|| tag.charAt(i) == '7' || tag.charAt(i) == '8' || tag.charAt(i) == '9'    )
				
					break;
				compare += tag.charAt(i);
			
			}
			
			ImageView place = null;
			
			String result = compare  + "0";
			
			for( i = compare.length(); i < tag.length(); i++)
				result += tag.charAt(i);

			
			int drawableId=0,wornSlot = 10;
			// If the result is already worn in any slot, drawableId becomes 0 and that slot is
			// cleared below, so a second tap on an item takes it off. Hair ("girls") is excluded so
			// a hairstyle can never be removed. wornSlot stays 10 when nothing matched.
			for(i = 0; i < lastClicks.length; i++){
				if(lastClicks[i].equals(result) && !compare.equals("girls")){
					drawableId = 0 ;
					wornSlot = i;
					break;
				}
				else	
				drawableId = getApplicationContext().getResources().getIdentifier("drawable/" + result, null, this.getApplicationContext().getPackageName());
				
			}

			// The lastClicks slots are 0 hair or dress, 1 top, 2 bottom, 3 shoes, 4 hosiery, 5
			// earring, 6 glasses, 7 head, 8 necklace and 9 hand. The array has exactly 10 entries
			// because wornSlot 10 means "not found".
			if (compare.equals("girls")){
				place= _HairPlace;
				lastClicks[0] = result;
				_HeadPlace.setBackgroundResource(0);
			}
			// A dress replaces both top and bottom, and a top or bottom clears the dress, so the
			// two looks never overlap. The hidden pieces' slots are emptied too, so a later tap on
			// one wears it again. Hair never toggles, so emptying slot 0 for a top or bottom loses
			// nothing when it holds the hair.
			if (compare.equals("dresses")){
				place= _DressPlace;
				_TopPlace.setBackgroundResource(0);
				_BottomPlace.setBackgroundResource(0);
				lastClicks[1] = lastClicks[2] = "";
				lastClicks[0] = result;
			}
			if (compare.equals("tops")){
				place= _TopPlace;
				_DressPlace.setBackgroundResource(0);
				lastClicks[0] = "";
				lastClicks[1] = result;
			}
			if (compare.equals("bottom")){
				// For these three bottoms the bottom layer goes under shoes (hosiery, bottom,
				// shoes...); for every other bottom, shoes go under the bottom, as in onCreate.
				if(result.equals("bottom07") || result.equals("bottom08") || result.equals("bottom011")){
				_HosieryPlace.bringToFront();
				_BottomPlace.bringToFront();
				_ShoesPlace.bringToFront();
				_TopPlace.bringToFront();
				_DressPlace.bringToFront();
				_neklacePlace.bringToFront();
				_HairPlace.bringToFront();
				_GlassPlace.bringToFront();
				_EarringPlace.bringToFront();
				_HeadPlace.bringToFront();
				_HandPlace.bringToFront();
				}
				else{
					_HosieryPlace.bringToFront();
					_ShoesPlace.bringToFront();
					_BottomPlace.bringToFront();
					_TopPlace.bringToFront();
					_DressPlace.bringToFront();
					_neklacePlace.bringToFront();
					_HairPlace.bringToFront();
					_GlassPlace.bringToFront();
					_EarringPlace.bringToFront();
					_HeadPlace.bringToFront();
					_HandPlace.bringToFront();
				}
					
				place= _BottomPlace;
				_DressPlace.setBackgroundResource(0);
				lastClicks[0] = "";
				lastClicks[2] = result;
			}
			if (compare.equals("shoes")){
				place= _ShoesPlace;
				lastClicks[3] = result;
			}
			if (compare.equals("hosiery")){
				place= _HosieryPlace;
				lastClicks[4] = result;
			}
			if (compare.equals("earring")){
				place= _EarringPlace;
				lastClicks[5] = result;
			}
			if (compare.equals("glasses")){
				place= _GlassPlace;
				lastClicks[6] = result;
			}
			if (compare.equals("head")){
				place= _HeadPlace;
				lastClicks[7] = result;
				
				// These two headpieces also swap the hair image; lastClicks[0] is not changed
				// here.
				if(result.equals("head026"))
					_HairPlace.setBackgroundResource(R.drawable.girls02);
				if(result.equals("head033"))
					_HairPlace.setBackgroundResource(R.drawable.girls01);
			}
			if (compare.equals("neklace")){
				place= _neklacePlace;
				lastClicks[8] = result;
			}
			if (compare.equals("hand")){
				place= _HandPlace;
				lastClicks[9] = result;
			}
			// Every scroll tag prefix must match one of the categories above, or place is still
			// null here.
			place.setBackgroundResource(drawableId);
		
			// Runs after the layer was set to 0, emptying the slot of the item just taken off.
			if(wornSlot!=10)
				lastClicks[wornSlot]="";
		}

		//--------------------Section
	
		if (v.getTag().equals("actionicon1")) {
			
				HomeDialog();
		}

		 if (v.getTag().equals("actionicon2"))
		{
			ShareDialog();
		}
		 
		else if (v.getTag().equals("mainicon1")) {
			// Resets every category icon to full opacity, then dims the tapped one to 155 of 255
			// to mark it as selected.
			MenuAlphaReturn();

			_iconsMain[0].getBackground().setAlpha(155);
			// Rebuilds the column with this category, then shows it and its backdrop, which Saver
			// may have hidden.
			ScrollViewer(_MenuGirls);
			_ScrollBackdrop.setVisibility(View.VISIBLE);
			_Scroll.setVisibility(View.VISIBLE);

		}

		else if (v.getTag().equals("mainicon2")) {
			MenuAlphaReturn();

			_iconsMain[1].getBackground().setAlpha(155);
			ScrollViewer(_MenuTops);
			_ScrollBackdrop.setVisibility(View.VISIBLE);
			_Scroll.setVisibility(View.VISIBLE);

		}

		else if (v.getTag().equals("mainicon3")) {
			MenuAlphaReturn();

			_iconsMain[2].getBackground().setAlpha(155);
			ScrollViewer(_MenuBottoms);
			_ScrollBackdrop.setVisibility(View.VISIBLE);
			_Scroll.setVisibility(View.VISIBLE);

		}

		else if (v.getTag().equals("mainicon4")) {

			MenuAlphaReturn();

			_iconsMain[3].getBackground().setAlpha(155);
			ScrollViewer(_MenuDresses);
			_ScrollBackdrop.setVisibility(View.VISIBLE);
			_Scroll.setVisibility(View.VISIBLE);
		}

		else if (v.getTag().equals("mainicon5")) {
			MenuAlphaReturn();

			_iconsMain[4].getBackground().setAlpha(155);
			ScrollViewer(_MenuShoes);
			_ScrollBackdrop.setVisibility(View.VISIBLE);
			_Scroll.setVisibility(View.VISIBLE);

		}

		else if (v.getTag().equals("mainicon6")) {
			MenuAlphaReturn();

			_iconsMain[5].getBackground().setAlpha(155);
			ScrollViewer(_MenuAccessories);
			_ScrollBackdrop.setVisibility(View.VISIBLE);
			_Scroll.setVisibility(View.VISIBLE);

		}
		//Free memory usage
		System.gc();
	}
	
	
	/**
	 * Loops by the drawable array length, which equals the view array length.
	 */
	public void MenuAlphaReturn(){
		int i;
		for(i = 0; i < _iconsMainDrawables.length; i++){
			_iconsMain[i].getBackground().setAlpha(255);
		}

	}
	

	/**
	 * getString on a drawable id returns its file path, such as "res/drawable/tops12.png" (23
	 * characters). Starting at index 23-5 = 18, the last character before a four-character
	 * extension like .png, it walks back to the '/', collects "21spot" and reverses it to
	 * "tops12".
	 */
	public String TagGenerator(int id){
		 int length = 0;
		 String tag = "";
		 
		 // Skip the file extension of the resource path
		 length = this.getResources().getString(id).length() - 5;
		 
		 String name = this.getResources().getString(id);
		 
		 for(int i = length; i > 0; i--)
		 {
			 if(name.charAt(i) == '/')
				 break;
			 tag += name.charAt(i);
		 }
		
		 tag = new StringBuffer(tag).reverse().toString();

		  return tag;
		
	}
	
	
	/**
	 * Empties the old list so its thumbnails can be reattached, then adds a fresh ScrollView at
	 * the right edge, scrollWidth wide and 90% of the screen tall, holding a vertical
	 * LinearLayout. Removing the old ScrollView from _game is left to ScrollViewer.
	 */
	public void ScrollMaker(){
		if((_ScrollLayout != null) && (_ScrollLayout.getChildCount() > 0))
			_ScrollLayout.removeAllViews();
		_Scroll = new ScrollView(getBaseContext());
		
		layoutParams = new RelativeLayout.LayoutParams(scrollWidth, (int)(_ScreenHeight*0.9));
		
		layoutParams.setMargins(_ScreenWidth  - scrollWidth, 0, 0, 0);
		_Scroll.setLayoutParams(layoutParams);
		
		_game.addView(_Scroll);
	
		_ScrollLayout = new LinearLayout(getBaseContext());
		// On a 720px screen, 7*30 = 210 wide with a left margin of 7*4 = 28.
		LinearlayoutParams = new LinearLayout.LayoutParams((_ScreenWidth/100)*30, _ScreenHeight);
		LinearlayoutParams.setMargins((_ScreenWidth/100)*4, 0, 0, 0);

		_ScrollLayout.setLayoutParams(LinearlayoutParams);
		_ScrollLayout.setOrientation(LinearLayout.VERTICAL);

		_Scroll.addView(_ScrollLayout);

	}
	
	
	/**
	 * Ok finishes the activity; the outfit is kept nowhere, so it is lost. The back button also
	 * leads here.
	 */
	public void HomeDialog(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Go to home page");
		 alert.setIcon(R.drawable.home_icon);
		alert.setMessage("Your unsaved progress will be lost. Continue?");
		alert.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						
						GamePage.this.finish();
						
					}
				});
		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Canceled

					}
				});

		alert.show();
	}
	
	
	/**
	 * Only informs the user; saveImage calls it after a successful save started by the Save
	 * button.
	 */
	public void SaveDialog(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Success");
		 alert.setIcon(R.drawable.save_icon);
		alert.setMessage("Image saved to library");
		alert.setPositiveButton("Ok",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
					}
				});
		
		alert.show();
	}
	
	/**
	 * Share leaves Save false, so sharing shows no success dialog; the Save button sets the flag
	 * before Saver so saveImage shows one.
	 */
	public void ShareDialog(){
		AlertDialog.Builder alert = new AlertDialog.Builder(this);

		alert.setTitle("Share/Save");
		 alert.setIcon(R.drawable.share_icon);
		alert.setMessage("Share on social networks or Save to photo library");
		alert.setPositiveButton("Share",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						
						Share();
					}
				});
		
		alert.setNeutralButton("Save",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						
						Save = true;
						Saver();
						
					}
				});
		
		alert.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,
							int whichButton) {
						// Canceled

					}
				});

		alert.show();
	}

	@Override
	public void onDestroy() {
	   
		if (adView != null) {
			// Releases the banner before the activity is torn down.
			adView.destroy();
	    }
	
	    super.onDestroy();
	}
	
	
	  /**
	   * getInstance stores the given context in a static field and returns the one shared
	   * instance; isOnline works from the context passed to it.
	   */
	  public static class AppStatus {
	     	
	  	  static Context context;
	      private static final AppStatus instance = new AppStatus();
	      ConnectivityManager connectivityManager;
	      NetworkInfo mobileInfo;
	      NetworkInfo wifiInfo;
	      boolean connected = false;
	      
	      public static AppStatus getInstance(Context ctx) {
	          context = ctx;
	          return instance;
	      }
	      
	       /**
	        * True only when an active network exists and is both available and connected. If an
	        * exception occurs, the message is printed and the result of the last successful check
	        * is returned, or false if there was none.
	        */
	       public boolean isOnline(Context con) {
	    	  
	    	  try {
	              connectivityManager = (ConnectivityManager) con
	                      .getSystemService(Context.CONNECTIVITY_SERVICE);
	              NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
	              connected = networkInfo != null && networkInfo.isAvailable() &&
	                      networkInfo.isConnected();
	              return connected;
	      
	          } catch (Exception e) {
	              System.out.println("CheckConnectivity Exception: " + e.getMessage());
	          }
	          return connected;
	      }
	      
	  }

	  /**
	   * Screen size plays no part; only the telephony radio type decides.
	   */
	  public boolean isTabletDevice() {

		    TelephonyManager manager = (TelephonyManager)   this.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);

		    //Find whether the device is a phone or tablet
		    int type = manager.getPhoneType();

		    //Devices without telephony are treated as tablets
		    return type == TelephonyManager.PHONE_TYPE_NONE;
		}
	  
	  
	  @Override
	  public void onBackPressed() {
		  
		  // Asks for confirmation through the home dialog instead of closing right away.
		  HomeDialog();
	    
	  }
	  

	  @Override
	  public void onStart() {
	    super.onStart();

	    // Report the screen view to Analytics.
	    t.setScreenName("Game Page");
	    // Runs each time the activity becomes visible, so coming back from the store or the share
	    // chooser sends another hit.
	    t.send(new HitBuilders.AppViewBuilder().build());
	  }
	  
}
