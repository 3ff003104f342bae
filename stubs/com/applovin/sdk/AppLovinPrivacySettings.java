// Stands in for AppLovin's SDK, an ad service not rebuilt here.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinPrivacySettings {
	public static void setIsAgeRestrictedUser(boolean isAgeRestrictedUser, Context context) {
		// This only logs. AppLovin's class stores the flag for its ad requests.
		Log.i("AppLovin", "age restricted: " + isAgeRestrictedUser);
	}
}
