// Stands in for AppLovin's SDK, an ad service not rebuilt here: an interstitial is there to show
// while the device is connected.
package com.applovin.adview;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class AppLovinInterstitialAd {
	public static void show(Context context) {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		Log.i("AppLovin", network != null && network.isConnected() ? "interstitial shown" : "no interstitial ready");
	}
}
