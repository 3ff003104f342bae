// Stands in for AppLovin's SDK, an ad service not rebuilt here.
package com.applovin.sdk;

public class AppLovinAdSize {
	// 320x50 dp, the one size that AppLovinAdView draws
	public static final AppLovinAdSize BANNER = new AppLovinAdSize();
}
