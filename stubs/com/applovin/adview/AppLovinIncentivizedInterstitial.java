// Stands in for AppLovin's SDK, an ad service not rebuilt here: a rewarded ad that preloads while
// the device is connected and is used up by a show.
package com.applovin.adview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinIncentivizedInterstitial {
	private final Context context;
	private boolean loaded;

	private AppLovinIncentivizedInterstitial(Context context) {
		this.context = context;
	}

	public static AppLovinIncentivizedInterstitial create(Context context) {
		return new AppLovinIncentivizedInterstitial(context);
	}

	public void preload(AppLovinAdLoadListener listener) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		loaded = network != null && network.isConnected();
		if (loaded) {
			listener.adReceived(new AppLovinAd() {
			});
		} else {
			listener.failedToReceiveAd(-1);
		}
	}

	public void show(Context context) {
		Log.i("AppLovin", loaded ? "rewarded shown" : "no rewarded ready");
		loaded = false;
	}
}
