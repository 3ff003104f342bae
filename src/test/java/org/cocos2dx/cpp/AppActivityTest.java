/*
 * Launches AppActivity under Robolectric and checks which ad networks start, with and without
 * COPPA; its static helpers launch, goOffline and adLog are shared with the other test classes.
 */
package org.cocos2dx.cpp;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.util.Log;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	@After
	public void resetCoppa() {
		AppActivity.isCOPPAENABALED = false;
	}

	static AppActivity launch() {
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		// setup() runs onCreate through onResume; idling the main looper then runs what was posted
		// during them, before a test reads the log or layout.
		shadowOf(getMainLooper()).idle();
		return activity;
	}

	static void goOffline() {
		ShadowConnectivityManager cm = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class));
		cm.clearAllNetworks();
		// With no active network, getActiveNetworkInfo returns null, which every ad class treats
		// as offline.
		cm.setActiveNetworkInfo(null);
	}

	/** What the ad networks' stand-ins logged, as "Network: message". */
	static List<String> adLog() {
		List<String> lines = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			// Only INFO lines count, and the tag names the network, as in "Chartboost: started".
			if (item.type == Log.INFO) {
				lines.add(item.tag + ": " + item.msg);
			}
		}
		return lines;
	}

	@Test
	public void startShowsTheAppLovinBannerWithEveryNetworkStarted() {
		AppActivity activity = launch();
		float density = activity.getResources().getDisplayMetrics().density;

		assertTrue(AppActivity.isApplovinBanner);
		// The AppLovin banner measures 50 dp, so at density 2.0 this expects 100 px.
		assertEquals(Math.round(50 * density), AppActivity.armoredSDK.getBannerHeight());
		assertTrue(adLog().containsAll(List.of("AppLovin: started", "Chartboost: started", "Ogury: started", "Kidoz: started")));
		assertEquals("market://details?id=org.cocos2dx.cpp", AppActivity.RATE_US_GAME_URI);
	}

	@Test
	public void coppaStartsAppLovinAloneMarkedAgeRestricted() {
		AppActivity.isCOPPAENABALED = true;
		launch();

		List<String> log = adLog();
		assertTrue(log.containsAll(List.of("AppLovin: started", "AppLovin: age restricted: true")));
		for (String network : List.of("Chartboost", "Ogury", "Kidoz")) {
			assertFalse(log.contains(network + ": started"));
		}
	}
}
