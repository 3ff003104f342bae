// Stands in for AppLovin's SDK, an ad service not rebuilt here: a 320x50 dp banner drawn as a
// solid block, filled while the device is connected.
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends View {
	private AppLovinAdLoadListener loadListener;
	private AppLovinAdDisplayListener displayListener;

	public AppLovinAdView(AppLovinAdSize size, Context context) {
		super(context);
		setBackgroundColor(Color.rgb(30, 136, 229));
	}

	public void setAdLoadListener(AppLovinAdLoadListener listener) {
		loadListener = listener;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		displayListener = listener;
	}

	// Clicks are not simulated, so the listener is never called.
	public void setAdClickListener(AppLovinAdClickListener listener) {
	}

	public void loadNextAd() {
		NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			AppLovinAd ad = new AppLovinAd() {
			};
			loadListener.adReceived(ad);
			Log.i("AppLovin", "banner shown");
			displayListener.adDisplayed(ad);
		} else {
			Log.i("AppLovin", "no banner ready");
			loadListener.failedToReceiveAd(-1);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(320 * density), Math.round(50 * density));
	}
}
