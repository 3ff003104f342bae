// Stands in for Ogury's SDK, an ad service not rebuilt here: the EULA is found while the device is
// connected, and with no screen to show it on it closes at once.
package io.presage;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class PresageEula {
	private final Context context;
	private IEulaHandler handler;

	public PresageEula(Context context) {
		this.context = context;
	}

	public void setIEulaHandler(IEulaHandler handler) {
		this.handler = handler;
	}

	public void launchWithEula() {
		NetworkInfo network = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		if (network != null && network.isConnected()) {
			handler.onEulaFound();
			handler.onEulaClosed();
		} else {
			handler.onEulaNotFound();
		}
	}
}
