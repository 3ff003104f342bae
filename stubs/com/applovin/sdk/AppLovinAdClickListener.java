// Stands in for AppLovin's SDK, an ad service not rebuilt here.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
	void adClicked(AppLovinAd ad);
}
