// Stands in for Kidoz's SDK, an ad service not rebuilt here.
package com.kidoz.sdk.api;

import android.app.Activity;
import android.util.Log;

import com.kidoz.sdk.api.interfaces.SDKEventListener;
import com.kidoz.sdk.api.ui_views.new_kidoz_banner.KidozBannerView;

public class KidozSDK {
	// The stand-in reports no init events, so the listener is never called.
	public static void setSDKListener(SDKEventListener listener) {
	}

	public static void initialize(Activity activity, String publisherId, String securityToken) {
		Log.i("Kidoz", "started");
	}

	public static KidozBannerView getKidozBanner(Activity activity) {
		return new KidozBannerView(activity);
	}
}
