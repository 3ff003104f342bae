// Stands in for Kidoz's SDK, an ad service not rebuilt here.
package com.kidoz.sdk.api.ui_views.interstitial;

public class BaseInterstitial {
	public interface IOnInterstitialEventListener {
		void onOpened();

		void onClosed();

		void onReady();

		void onLoadFailed();

		void onNoOffers();
	}

	public interface IOnInterstitialRewardedEventListener {
		void onRewardedStarted();

		void onRewardReceived();
	}
}
