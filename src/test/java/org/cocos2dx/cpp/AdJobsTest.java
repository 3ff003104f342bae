/*
 * Drives ArmoredSDK through AppActivity under Robolectric and reads the INFO lines the ad classes
 * log to see which network serves each interstitial, rewarded video, banner and more-apps request.
 * Each test launches, clears the log, switches the shadow ConnectivityManager between offline,
 * Wi-Fi only and its default state, and compares the log with an expected order. Ad loads look
 * only at the active network, while hasConnection also accepts a connected Wi-Fi or mobile entry.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.cocos2dx.cpp.AppActivityTest.adLog;
import static org.cocos2dx.cpp.AppActivityTest.goOffline;
import static org.cocos2dx.cpp.AppActivityTest.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;

import com.chartboost.sdk.Chartboost;
import com.kidoz.sdk.api.ui_views.new_kidoz_banner.KidozBannerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
	/**
	 * isCOPPAENABALED is static, so a test that sets it would otherwise carry it into later tests.
	 */
	@After
	public void resetCoppa() {
		AppActivity.isCOPPAENABALED = false;
	}

	/**
	 * Drops what the launch logged, such as the "started" lines, so adLog holds only this test's
	 * shows.
	 */
	private static ArmoredSDK launchAndClearLog() {
		launch();
		ShadowLog.clear();
		return AppActivity.armoredSDK;
	}

	/**
	 * Advances the main looper clock five seconds so work posted with a delay up to then runs; the
	 * tests call it before they expect a Chartboost ad.
	 */
	private static void runChartboostCaching() {
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
	}

	@Test
	public void interstitialWaterfallRunsOguryKidozChartboostAppLovinReloadingWhatItShows() {
		ArmoredSDK sdk = launchAndClearLog();
		sdk.showFullAd();
		adsStopLoading();
		sdk.showFullAd();
		// Restores Robolectric's default connectivity, whose active network is connected, so ad
		// loads succeed again.
		ShadowConnectivityManager.reset();
		sdk.showChartboost_FULLAD();
		adsStopLoading();
		sdk.showFullAd();
		ShadowConnectivityManager.reset();
		sdk.AppLovin_FullAd();
		runChartboostCaching();
		sdk.showFullAd();
		sdk.showFullAd();

		// The expected order follows the waterfall in the test name; the Chartboost line appears
		// only after runChartboostCaching has let its interstitial cache.
		assertEquals(List.of("Ogury: shown: PresageInterstitial", "Ogury: shown: PresageInterstitial", "Kidoz: shown: INTERSTITIAL",
				"Kidoz: shown: INTERSTITIAL", "AppLovin: interstitial shown", "Chartboost: interstitial shown",
				"Kidoz: shown: INTERSTITIAL"), adLog());
	}

	/** Wi-Fi stays connected with no active network, so hasConnection holds while the ads load none. */
	private static void adsStopLoading() {
		// goOffline empties every network first, so the Wi-Fi entry added next is the only
		// connected one and getActiveNetworkInfo, which each ad load checks, stays null.
		goOffline();
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected(ConnectivityManager.TYPE_WIFI));
	}

	@Test
	public void interstitialShowsNothingOffline() {
		ArmoredSDK sdk = launchAndClearLog();
		goOffline();
		sdk.showFullAd();
		sdk.AppLovin_FullAd();

		// An empty list means no ad class was asked to show, since each of their show methods logs
		// a "none ready" or "no ... ready" line when it has nothing.
		assertEquals(List.of(), adLog());
	}

	@Test
	public void rewardedVideoRunsOguryKidozChartboostThenAFreshAppLovin() {
		ArmoredSDK sdk = launchAndClearLog();
		runChartboostCaching();
		sdk.showChartboost_VIDEOADD();
		// Offline, the next three calls are still expected to show Ogury, Kidoz and Chartboost
		// videos that loaded or cached while online.
		goOffline();
		sdk.showChartboost_VIDEOADD();
		sdk.showChartboost_VIDEOADD();
		sdk.showChartboost_VIDEOADD();
		ShadowConnectivityManager.reset();
		sdk.showChartboost_VIDEOADD();
		// AppLovin's rewarded ad is used up by each show, so its two expected lines need a fresh
		// preload per request once the connection is back.
		sdk.showChartboost_VIDEOADD();

		assertEquals(List.of("Ogury: shown: PresageOptinVideo", "Ogury: shown: PresageOptinVideo", "Kidoz: shown: REWARDED_VIDEO",
				"Chartboost: rewarded video shown", "AppLovin: rewarded shown", "AppLovin: rewarded shown"), adLog());
	}

	@Test
	public void coppaShowsAppLovinAloneForInterstitialAndRewardedVideo() {
		AppActivity.isCOPPAENABALED = true;
		ArmoredSDK sdk = launchAndClearLog();
		sdk.showFullAd();
		sdk.showChartboost_VIDEOADD();
		sdk.showChartboost_VIDEOADD();

		assertEquals(List.of("AppLovin: interstitial shown", "AppLovin: rewarded shown", "AppLovin: rewarded shown"), adLog());
	}

	@Test
	public void kidozBannerTakesTheFailedAppLovinBannersPlace() {
		goOffline();
		// Offline before launch, so the AppLovin banner fails and the Kidoz banner is expected at
		// index 1, its measured 50 dp height becoming the banner height.
		ViewGroup bannerLayout = bannerLayout(launch());

		assertFalse(AppActivity.isApplovinBanner);
		assertTrue(bannerLayout.getChildAt(1) instanceof KidozBannerView);
		assertEquals(bannerLayout.getChildAt(1).getHeight(), AppActivity.armoredSDK.getBannerHeight());
		assertTrue(AppActivity.armoredSDK.getBannerHeight() > 0);

		// The network is still off for this second launch; under COPPA nothing replaces the failed
		// AppLovin banner, leaving one child and a height of 0.
		AppActivity.isCOPPAENABALED = true;
		bannerLayout = bannerLayout(launch());
		assertEquals(1, bannerLayout.getChildCount());
		assertEquals(0, AppActivity.armoredSDK.getBannerHeight());
	}

	/** The layout that ArmoredSDK adds to AppActivity's content FrameLayout for the banners. */
	private static ViewGroup bannerLayout(AppActivity activity) {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (ViewGroup) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
	}

	@Test
	public void moreAppsShowsTheCachedAdAndCachesTheNext() {
		ArmoredSDK sdk = launchAndClearLog();
		sdk.showChartboost_MOREAPP();
		sdk.showChartboost_MOREAPP();
		sdk.showChartboost_MOREAPP();

		// Nothing is cached at launch, so the first call finds none yet is expected to cache the
		// next; each later show uses that ad and caches another.
		assertEquals(List.of("Chartboost: no more apps ready", "Chartboost: more apps shown", "Chartboost: more apps shown"), adLog());
	}

	@Test
	public void cachingCallsCacheTheMatchingChartboostAd() {
		ArmoredSDK sdk = launchAndClearLog();
		assertFalse(Chartboost.hasInterstitial("Default") || Chartboost.hasRewardedVideo("Default"));
		sdk.CacheChartboost_FULLAD();
		sdk.Cache_Chartboost_VIDEOADD();
		sdk.CacheChartboost_MOREAPP();
		sdk.showChartboost_MOREAPP();

		assertTrue(Chartboost.hasInterstitial("Default") && Chartboost.hasRewardedVideo("Default"));
		assertEquals(List.of("Chartboost: more apps shown"), adLog());
	}

	@Test
	public void hasConnectionIsTrueWhenWifiMobileOrTheActiveNetworkIsConnected() {
		AppActivity activity = launch();
		ShadowConnectivityManager cm = shadowOf(activity.getSystemService(ConnectivityManager.class));
		goOffline();
		// goOffline clears every network, so this check fails; each later step adds back one kind
		// of connection alone.
		assertFalse(ArmoredSDK.hasConnection(activity));

		cm.setNetworkInfo(ConnectivityManager.TYPE_WIFI, connected(ConnectivityManager.TYPE_WIFI));
		assertTrue(ArmoredSDK.hasConnection(activity));
		goOffline();
		cm.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, connected(ConnectivityManager.TYPE_MOBILE));
		assertTrue(ArmoredSDK.hasConnection(activity));
		goOffline();
		cm.setActiveNetworkInfo(connected(ConnectivityManager.TYPE_ETHERNET));
		assertTrue(ArmoredSDK.hasConnection(activity));
	}

	private static NetworkInfo connected(int type) {
		return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, true);
	}
}
