// Stands in for AppLovin's SDK, an ad service not rebuilt here.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {
	public static void initializeSdk(Context context) {
		// This only logs. AppLovin's initializeSdk starts the SDK.
		Log.i("AppLovin", "started");
	}
}
