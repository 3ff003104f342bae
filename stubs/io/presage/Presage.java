// Stands in for Ogury's SDK, an ad service not rebuilt here.
package io.presage;

import android.content.Context;
import android.util.Log;

public class Presage {
	private static final Presage instance = new Presage();

	public static Presage getInstance() {
		return instance;
	}

	public void start(String apiKey, Context context) {
		Log.i("Ogury", "started");
	}
}
