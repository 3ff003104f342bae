// Stands in for Kidoz's SDK, an ad service not rebuilt here: a full-screen ad that loads while the
// device is connected and is used up by a show.
package com.kidoz.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;

public class KidozInterstitial {
	public enum AD_TYPE {
		INTERSTITIAL, REWARDED_VIDEO
	}

	private final Activity activity;
	private final AD_TYPE adType;
	private boolean loaded;

	public KidozInterstitial(Activity activity, AD_TYPE adType) {
		this.activity = activity;
		this.adType = adType;
	}

	// The stand-in's ads are not opened or rewarded, so the listeners are never called.
	public void setOnInterstitialEventListener(BaseInterstitial.IOnInterstitialEventListener listener) {
	}

	public void setOnInterstitialRewardedEventListener(BaseInterstitial.IOnInterstitialRewardedEventListener listener) {
	}

	public void loadAd() {
		NetworkInfo network = ((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		loaded = network != null && network.isConnected();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("Kidoz", (loaded ? "shown: " : "none ready: ") + adType);
		loaded = false;
	}
}
