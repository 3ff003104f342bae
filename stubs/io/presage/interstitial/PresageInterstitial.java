// Stands in for Ogury's SDK, an ad service not rebuilt here: a full-screen ad that loads while the
// device is connected and is used up by a show.
package io.presage.interstitial;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class PresageInterstitial {
	private final Context context;
	private boolean loaded;

	public PresageInterstitial(Context context) {
		this.context = context;
	}

	public void load() {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		loaded = network != null && network.isConnected();
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i("Ogury", (loaded ? "shown: " : "none ready: ") + getClass().getSimpleName());
		loaded = false;
	}
}
