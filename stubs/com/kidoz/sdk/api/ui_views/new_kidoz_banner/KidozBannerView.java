// Stands in for Kidoz's SDK, an ad service not rebuilt here: a 320x50 dp banner drawn as a solid
// block, filled while the device is connected.
package com.kidoz.sdk.api.ui_views.new_kidoz_banner;

import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;

public class KidozBannerView extends View {
	private boolean loaded;

	public KidozBannerView(Context context) {
		super(context);
		setBackgroundColor(Color.rgb(251, 140, 0));
	}

	public void load() {
		NetworkInfo network = ((ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		loaded = network != null && network.isConnected();
	}

	public void show() {
		Log.i("Kidoz", loaded ? "banner shown" : "no banner ready");
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension(Math.round(320 * density), Math.round(50 * density));
	}
}
