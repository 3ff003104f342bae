/*
 * Checks ArmoredSDK's rate, share and screen-size calls by reading the intents AppActivity starts,
 * through Robolectric's shadow activity. Tests shape what the device offers with the shadow
 * package manager: packages marked installed, share targets listed for a text/plain ACTION_SEND,
 * and a web browser for the store fallback.
 */
package org.cocos2dx.cpp;

import static org.cocos2dx.cpp.AppActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareJobsTest {
	private static final String GAME_LINK = "https://play.google.com/store/apps/details?id=org.cocos2dx.cpp";
	/**
	 * Mirrors the share text AppActivity.onCreate builds, "Play " + label + ": " + link, with
	 * "Game" as the label the tests expect.
	 */
	private static final String SHARE_TEXT = "Play Game: " + GAME_LINK;

	private static void install(AppActivity activity, String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		// Makes the package manager report the package as installed, which the Twitter and
		// Facebook tests need before anything starts.
		shadowOf(activity.getPackageManager()).installPackage(info);
	}

	private static ResolveInfo shareActivity(String packageName, String name) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = name;
		// The package name is set on both the activity and its application info so the entry names
		// its package through either field.
		info.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		return info;
	}

	@Test
	public void rateUsOpensTheStoreAddress() {
		AppActivity activity = launch();
		AppActivity.armoredSDK.rateUs();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("market://details?id=org.cocos2dx.cpp"), started.getData());
	}

	@Test
	public void rateUsFallsBackToTheWebWhenNoStoreHandlesIt() {
		AppActivity activity = launch();
		ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("https");
		shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
		// With activity checks on, starting an intent nothing resolves throws
		// ActivityNotFoundException; only the https browser resolves, so the market URI fails and
		// the web address is expected instead.
		shadowOf(activity.getApplication()).checkActivities(true);
		AppActivity.armoredSDK.rateUs();

		assertEquals(Uri.parse("https://getgames.info/?jump_to=gamedetails&id=51023"),
				shadowOf(activity).getNextStartedActivity().getData());
	}

	@Test
	public void shareTwitterStartsTheComposerOnlyWhenTwitterIsInstalled() {
		AppActivity activity = launch();
		AppActivity.armoredSDK.shareTwitter();
		// Without the Twitter package installed, no activity is expected to start.
		assertNull(shadowOf(activity).getNextStartedActivity());

		install(activity, "com.twitter.android");
		AppActivity.armoredSDK.shareTwitter();
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.twitter.android.composer.ComposerActivity", started.getComponent().getClassName());
		assertEquals(SHARE_TEXT, started.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareFbStartsTheFirstListedFacebookActivity() {
		AppActivity activity = launch();
		install(activity, "com.facebook.katana");
		// The mail app is listed first, so the expected pick is the first Facebook entry, not the
		// first entry.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
				List.of(shareActivity("com.example.mail", "com.example.mail.Compose"),
						shareActivity("com.facebook.katana", "com.facebook.katana.ShareActivity"),
						shareActivity("com.facebook.lite", "com.facebook.lite.ShareActivity")));
		AppActivity.armoredSDK.shareFb();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.facebook.katana.ShareActivity", started.getComponent().getClassName());
		assertEquals("Game", started.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(SHARE_TEXT, started.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareFbTakesFacebookLiteWhenListedFirstAndNeedsFacebookInstalled() {
		AppActivity activity = launch();
		ShadowActivity shadow = shadowOf(activity);
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"),
				List.of(shareActivity("com.facebook.lite", "com.facebook.lite.ShareActivity"),
						shareActivity("com.facebook.katana", "com.facebook.katana.ShareActivity")));
		AppActivity.armoredSDK.shareFb();
		// Facebook Lite is listed, but without com.facebook.katana installed nothing starts; once
		// it is installed, the first listed Facebook entry, Lite, is expected.
		assertNull(shadow.getNextStartedActivity());

		install(activity, "com.facebook.katana");
		AppActivity.armoredSDK.shareFb();
		assertEquals("com.facebook.lite.ShareActivity", shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void shareAppOpensTheChooserForTheGamesLink() {
		AppActivity activity = launch();
		AppActivity.armoredSDK.shareApp();

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Game", share.getStringExtra(Intent.EXTRA_SUBJECT));
		// The chooser's share text is the bare link, not SHARE_TEXT.
		assertEquals(GAME_LINK, share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-xhdpi")
	public void screenHeightIsTheDisplaysHeightInPixels() {
		launch();
		// h640dp at xhdpi, density 2.0, gives 640 × 2 = 1280 px.
		assertEquals(1280, AppActivity.armoredSDK.getScreenHeight());
	}
}
