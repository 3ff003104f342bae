// Stands in for Kidoz's SDK, an ad service not rebuilt here.
package com.kidoz.sdk.api.interfaces;

public interface SDKEventListener {
	void onInitSuccess();

	void onInitError(String message);
}
