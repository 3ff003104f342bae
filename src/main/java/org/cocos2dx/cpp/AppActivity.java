package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * The game's Activity. It starts the ad networks through ArmoredSDK and keeps that instance in
 * armoredSDK, where the game's calls reach it.
 */
public class AppActivity extends Activity {
	// Set by the game before start to run AppLovin alone, marked age restricted
	public static boolean isCOPPAENABALED = false;
	// Turns true once the AppLovin banner is displayed
	public static boolean isApplovinBanner = false;

	public static String OGURY_APIKEY = "YOUR_OGURY_API_KEY";
	public static String OGURYVIDEO_ID = "YOUR_OGURY_VIDEO_AD_UNIT_ID";
	public static String RATE_US_GAME_URI;

	public static ArmoredSDK armoredSDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RATE_US_GAME_URI = "market://details?id=" + getPackageName();
		FrameLayout frameLayout = new FrameLayout(this);
		setContentView(frameLayout);

		String gameLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
		String gameName = getApplicationInfo().loadLabel(getPackageManager()).toString();
		// Replaced on every onCreate, so callers always reach the latest Activity's instance.
		armoredSDK = new ArmoredSDK(this);
		armoredSDK.initializeSdk("YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
		armoredSDK.initAdViews(new RelativeLayout(this), frameLayout);
		armoredSDK.initSocial(gameLink, gameName, "Play " + gameName + ": " + gameLink);
	}
}
