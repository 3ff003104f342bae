// Stands in for Chartboost's SDK, an ad service not rebuilt here: it caches an ad of each kind
// while the Activity it was started with is connected, and a show uses the cached ad up.
package com.chartboost.sdk;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

public class Chartboost {
	private static Activity activity;
	private static boolean autoCacheAds;
	private static final Set<String> cached = new HashSet<>();

	public static void startWithAppId(Activity startingActivity, String appId, String appSignature) {
		activity = startingActivity;
		autoCacheAds = false;
		cached.clear();
		Log.i("Chartboost", "started");
	}

	// The stand-in has nothing to set up for the Activity's creation.
	public static void onCreate(Activity createdActivity) {
	}

	public static void setAutoCacheAds(boolean autoCache) {
		autoCacheAds = autoCache;
	}

	public static void cacheInterstitial(String location) {
		cache("interstitial", location);
	}

	public static void cacheMoreApps(String location) {
		cache("more apps", location);
	}

	public static void cacheRewardedVideo(String location) {
		cache("rewarded video", location);
	}

	public static boolean hasInterstitial(String location) {
		return cached.contains("interstitial " + location);
	}

	public static boolean hasRewardedVideo(String location) {
		return cached.contains("rewarded video " + location);
	}

	public static void showInterstitial(String location) {
		show("interstitial", location);
	}

	public static void showMoreApps(String location) {
		show("more apps", location);
	}

	public static void showRewardedVideo(String location) {
		show("rewarded video", location);
	}

	private static void cache(String kind, String location) {
		if (activity == null) {
			return;
		}
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			cached.add(kind + " " + location);
		}
	}

	private static void show(String kind, String location) {
		if (cached.remove(kind + " " + location)) {
			Log.i("Chartboost", kind + " shown");
			if (autoCacheAds) {
				cache(kind, location);
			}
		} else {
			Log.i("Chartboost", "no " + kind + " ready");
		}
	}
}
