/*
 * Wraps several ad networks (AppLovin, Chartboost, Kidoz, Ogury) and social sharing for the game's
 * activity. A caller builds it with the activity and calls initializeSdk with the Chartboost
 * credentials. It then calls initAdViews to attach a bottom-centered banner and preload the
 * full-screen and rewarded ads, after which the display methods pick the first network that has an
 * ad ready. The static AppActivity.isCOPPAENABALED flag switches every path: when set, only
 * AppLovin is started and used, and AppLovin is told the user is age restricted.
 * AppActivity.isApplovinBanner records which banner loaded, and initSocial stores the strings the
 * share methods send.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinPrivacySettings;
import com.applovin.sdk.AppLovinSdk;
import com.chartboost.sdk.Chartboost;
import com.kidoz.sdk.api.KidozInterstitial;
import com.kidoz.sdk.api.KidozSDK;
import com.kidoz.sdk.api.interfaces.SDKEventListener;
import com.kidoz.sdk.api.ui_views.interstitial.BaseInterstitial;
import com.kidoz.sdk.api.ui_views.new_kidoz_banner.KidozBannerView;

import io.presage.IEulaHandler;
import io.presage.Presage;
import io.presage.PresageEula;
import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;
import io.presage.interstitial.optinvideo.PresageOptinVideo;

import java.util.Iterator;
import java.util.List;

public class ArmoredSDK {
	private Activity mActivity;
	// Ad Banner
	private AppLovinAdView adView;
	/**
	 * Host container; setUpADs adds a fresh RelativeLayout to it to hold the banner.
	 */
	private FrameLayout fl;
	private RelativeLayout rl;
	/**
	 * Only assigned in setUpADs when the COPPA flag is false, so it stays null otherwise; every
	 * use below is guarded by the same flag.
	 */
	private KidozBannerView mKidozBannerView;
	// kidoz
	private KidozInterstitial mKidozInterstitial;
	private KidozInterstitial mKidozRewarded;

	// ogury
	public PresageOptinVideo mOguryVideo;
	public PresageInterstitial oguryInterstitial;

	/**
	 * Replaced by a newly created and preloaded instance after each show in displayVideoAds, so
	 * callers should not keep their own reference.
	 */
	public AppLovinIncentivizedInterstitial incentivizedInterstitial;

	private String CHARTBOOST_APPID;
	private String CHARTBOOST_SIGNATURE;

	/**
	 * All three stay null until initSocial runs; the share methods then put null extras into their
	 * intents.
	 */
	private String GAMELINK, ON_EXIT_GAMENAME, FB_SHARELINK;

	public ArmoredSDK(Activity passedActivity) {
		mActivity = passedActivity;
	}

	/**
	 * AppLovin is initialized in every case, while Chartboost, Ogury and Kidoz start only when the
	 * COPPA flag is false, so their fields stay null under COPPA.
	 */
	public void initializeSdk(String appID, String SIGNATURE) {

		CHARTBOOST_APPID = appID;
		CHARTBOOST_SIGNATURE = SIGNATURE;

		AppLovinSdk.initializeSdk(mActivity);

		if (!AppActivity.isCOPPAENABALED) {
			Chartboost.startWithAppId(mActivity, CHARTBOOST_APPID, CHARTBOOST_SIGNATURE);
			Chartboost.onCreate(mActivity);
			Presage.getInstance().start(AppActivity.OGURY_APIKEY, mActivity);
			PresageEula mEula = new PresageEula(mActivity);
			IEulaHandler mIEulaHandler = new IEulaHandler() {
				@Override
				public void onEulaFound() {
					Log.i("Ogury", "EULA found");
				}

				@Override
				public void onEulaNotFound() {
					Log.i("Ogury", "EULA not found");
				}

				@Override
				public void onEulaClosed() {
					Log.i("Ogury", "EULA closed found");
				}
			};

			mEula.setIEulaHandler(mIEulaHandler);
			// The handler above only logs the EULA outcome; nothing waits on it before the Kidoz
			// setup continues.
			mEula.launchWithEula();

			// Kidoz is initialized before its interstitial and rewarded objects are created and
			// asked to load.
			initKidozSDK();
			initInterstitial();
			initRewarded();
		}

		if (AppActivity.isCOPPAENABALED)
			AppLovinPrivacySettings.setIsAgeRestrictedUser(true, mActivity);
		// Pre-cache Chartboost ads after a short delay
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheRewardedVideo("Default");
				Chartboost.cacheMoreApps("Default");
				Chartboost.cacheInterstitial("Default");
				Chartboost.setAutoCacheAds(true);
			}
		}, 5000);
	}

	private void initKidozSDK() {
		KidozSDK.setSDKListener(new SDKEventListener() {
			@Override
			public void onInitSuccess() {
			}

			@Override
			public void onInitError(String message) {
			}
		});
		// Initialize KidozSDK
		KidozSDK.initialize(mActivity, "YOUR_KIDOZ_PUBLISHER_ID", "YOUR_KIDOZ_SECURITY_TOKEN");
	}

	private void initInterstitial() {

		// Starts loading immediately; displayInterstitial later checks isLoaded() before showing
		// it.
		mKidozInterstitial = new KidozInterstitial(mActivity, KidozInterstitial.AD_TYPE.INTERSTITIAL);
		mKidozInterstitial.loadAd();
		mKidozInterstitial.setOnInterstitialEventListener(new BaseInterstitial.IOnInterstitialEventListener() {
			@Override
			public void onOpened() {
			}

			@Override
			public void onClosed() {
			}

			@Override
			public void onReady() {
			}

			@Override
			public void onLoadFailed() {
			}

			@Override
			public void onNoOffers() {
			}
		});
	}

	private void initRewarded() {

		// Same pattern as initInterstitial but with the rewarded-video ad type; displayVideoAds
		// reads this object.
		mKidozRewarded = new KidozInterstitial(mActivity, KidozInterstitial.AD_TYPE.REWARDED_VIDEO);
		mKidozRewarded.loadAd();
		mKidozRewarded.setOnInterstitialEventListener(new BaseInterstitial.IOnInterstitialEventListener() {
			@Override
			public void onOpened() {
			}

			@Override
			public void onClosed() {
			}

			@Override
			public void onReady() {
			}

			@Override
			public void onLoadFailed() {
			}

			@Override
			public void onNoOffers() {
			}
		});
		mKidozRewarded.setOnInterstitialRewardedEventListener(new BaseInterstitial.IOnInterstitialRewardedEventListener() {
			@Override
			public void onRewardedStarted() {
			}
			@Override
			public void onRewardReceived() {
			}
		});
	}

	/**
	 * setUpADs replaces rl with a new RelativeLayout added to passed_fl, so only the FrameLayout
	 * argument decides where the banner ends up.
	 */
	public void initAdViews(RelativeLayout passed_rl, FrameLayout passed_fl) {
		rl = passed_rl;
		fl = passed_fl;
		setUpADs();
	}

	public void rateUs() {
		// Runs on the UI thread so it can be called from the game's native thread.
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// RATE_US_GAME_URI is initialized in AppActivity
				Uri uri = Uri.parse(AppActivity.RATE_US_GAME_URI);
				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
				// The store page opens as a separate document task that is not kept in the back
				// stack.
				goToMarket.addFlags(
						Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				try {
					mActivity.startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					mActivity.startActivity(
							new Intent(Intent.ACTION_VIEW, Uri.parse("https://getgames.info/?jump_to=gamedetails&id=51023")));
				}
			}
		});
	}

	/**
	 * Builds the banner views, then preloads the Ogury interstitial, the Ogury video and the
	 * AppLovin rewarded ad that the display methods use later.
	 */
	public void setUpADs() {
		rl = new RelativeLayout(mActivity);
		fl.addView(rl);
		adView = new AppLovinAdView(AppLovinAdSize.BANNER, mActivity);
		if (!AppActivity.isCOPPAENABALED)  mKidozBannerView = KidozSDK.getKidozBanner(mActivity);

		RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Both rules are used together: the banner sits at the bottom and is centered
		// horizontally.
		adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

		if (adView != null) {
			adView.setAdLoadListener(new AppLovinAdLoadListener() {
				public void adReceived(AppLovinAd ad) {

				}

				// Switches getBannerHeight to the Kidoz banner and puts that banner in the same
				// bottom-centered slot, but only when the COPPA flag is false.
				public void failedToReceiveAd(int errorCode) {
					AppActivity.isApplovinBanner = false;

					// Fall back to the Kidoz banner
					if (!AppActivity.isCOPPAENABALED) {
						mKidozBannerView.load();
						mKidozBannerView.show();
						RelativeLayout.LayoutParams adViewParams = new RelativeLayout.LayoutParams(
								RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
						adViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
						adViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
						rl.addView(mKidozBannerView, adViewParams);
					}

				}
			});
			adView.setAdDisplayListener(new AppLovinAdDisplayListener() {
				@Override
				public void adDisplayed(AppLovinAd ad) {
					Log.d("TAG", "Banner Display Size" + adView.getHeight());

					// Setting the flag here tells getBannerHeight to measure the AppLovin view.
					AppActivity.isApplovinBanner = true;

				}

				@Override
				public void adHidden(AppLovinAd ad) {

				}
			});
			adView.setAdClickListener(new AppLovinAdClickListener() {
				@Override
				public void adClicked(AppLovinAd ad) {

				}
			});

			rl.addView(adView, adViewParams);
			adView.loadNextAd();
		}
		// Each ad is loaded once here; the display methods reload it after every show.
		oguryInterstitial = new PresageInterstitial(mActivity);
		// Loading Interstitial for following instance
		oguryInterstitial.load();

		// Video Init
		mOguryVideo = new PresageOptinVideo(mActivity, new AdConfig(AppActivity.OGURYVIDEO_ID));
		// Loading Video for following instance
		mOguryVideo.load();

		// Video Init
		incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(mActivity);
		// Now preload the ad
		incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
			@Override
			public void adReceived(AppLovinAd ad) {
				// Called when a new ad is successfully preloaded and available for display
				Log.d("APLOVIN AD STATUS", "TRUE");
			}

			@Override
			public void failedToReceiveAd(int errorCode) {
			}
		});
	}

	/**
	 * Returns the active banner's height in pixels: the AppLovin view when isApplovinBanner is
	 * true, otherwise the Kidoz banner, or 0 when neither applies (for example with the COPPA flag
	 * set). A view reports 0 until it has been laid out. The Kidoz path also calls load() and
	 * show() on every call.
	 */
	public int getBannerHeight() {
		int BannerHeight = 0;
		try {
			if (AppActivity.isApplovinBanner) {
				Log.d("TAG", "SUCCESS Applovin Banner " + adView.getHeight());
				BannerHeight = adView.getHeight();
			} else {
				if (!AppActivity.isCOPPAENABALED) {
					Log.d("TAG", "SUCCESS Kidoz Banner " + mKidozBannerView.getHeight());
					mKidozBannerView.load();
					mKidozBannerView.show();
					BannerHeight = mKidozBannerView.getHeight();
				}
			}
		} catch (Exception e) {
			if (AppActivity.isApplovinBanner) {
				adView = new AppLovinAdView(AppLovinAdSize.BANNER, mActivity);
				Log.d("TAG", "Catch Applovin Banner " + adView.getHeight());
				BannerHeight = adView.getHeight();
			} else {
				if (!AppActivity.isCOPPAENABALED) {
					mKidozBannerView.load();
					mKidozBannerView.show();
					Log.d("TAG", "Catch Kidoz Banner " + mKidozBannerView.getHeight());
					BannerHeight = mKidozBannerView.getHeight();
				}
			}
		}
		return BannerHeight;
	}

	/**
	 * Height in pixels of the default display, read through DisplayMetrics.
	 */
	public int getScreenHeight() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		return mDisplayMetrics.heightPixels;
	}

	/**
	 * Must run before shareApp, shareTwitter and shareFb, which read these values.
	 */
	public void initSocial(String passedGameLink, String passedGameName, String passedFB_Share) {

		GAMELINK = passedGameLink;
		ON_EXIT_GAMENAME = passedGameName;
		FB_SHARELINK = passedFB_Share;
	}

	public void shareTwitter() {
		try {
			// getPackageInfo throws when the package is not installed; the catch below swallows
			// it, so the method then does nothing.
			mActivity.getPackageManager().getPackageInfo("com.twitter.android", 0);
			Intent i = new Intent(Intent.ACTION_SEND);
			i.setClassName("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
			i.setType("text/plain");
			// The share text is FB_SHARELINK, not GAMELINK.
			i.putExtra(Intent.EXTRA_TEXT, FB_SHARELINK);
			mActivity.startActivity(i);
		} catch (Exception e) {
		}
	}

	/**
	 * Targets the installed social app directly instead of showing a chooser, and silently does
	 * nothing if the package check throws or no activity matches.
	 */
	public void shareFb() {
		try {
			mActivity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
			Intent share = new Intent(Intent.ACTION_SEND);
			share.setType("text/plain");
			share.putExtra(Intent.EXTRA_SUBJECT, ON_EXIT_GAMENAME);
			share.putExtra(Intent.EXTRA_TEXT, FB_SHARELINK);

			List<ResolveInfo> resInfo = mActivity.getPackageManager().queryIntentActivities(share, 0);

			Iterator<ResolveInfo> it = resInfo.iterator();
			// Resolver order decides which activity is used: the first one whose class name starts
			// with either prefix is launched, and break ensures only one launch.
			while (it.hasNext()) {
				ResolveInfo info = it.next();
				if (info.activityInfo.name.startsWith("com.facebook.katana")) {
					ActivityInfo ai = info.activityInfo;
					ComponentName componentName = new ComponentName(ai.applicationInfo.packageName, ai.name);
					share.addCategory(Intent.CATEGORY_LAUNCHER);
					share.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					share.setComponent(componentName);
					mActivity.startActivity(share);
					break;
				} else if (info.activityInfo.name.startsWith("com.facebook.lite")) {
					ActivityInfo ai = info.activityInfo;
					ComponentName componentName = new ComponentName(ai.applicationInfo.packageName, ai.name);
					share.addCategory(Intent.CATEGORY_LAUNCHER);
					share.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
					share.setComponent(componentName);
					mActivity.startActivity(share);
					break;
				}
			}
		} catch (Exception e) {
		}
	}

 	/**
 	 * Runs the shared fallback chain in displayInterstitial, not a Chartboost-only path.
 	 */
 	public void showChartboost_FULLAD() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayInterstitial();
			}
		});
	}

	public void showChartboost_MOREAPP() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Re-caching right after showing keeps a more-apps page ready for the next call.
				Chartboost.showMoreApps("Default");
				Chartboost.cacheMoreApps("Default");
			}
		});
	}

	public void showAd() {
	}

	public void CacheChartboost_FULLAD() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheInterstitial("Default");
			}
		});
	}

	public void CacheChartboost_MOREAPP() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Chartboost.cacheMoreApps("Default");
			}
		});
	}

	public void Cache_Chartboost_VIDEOADD() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				Chartboost.cacheRewardedVideo("Default");
			}
		});
	}

	/**
	 * Goes through the full rewarded fallback chain in displayVideoAds on the UI thread.
	 */
	public void showChartboost_VIDEOADD() {

		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayVideoAds();
			}
		});
	}

	public void showFullAd() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				displayInterstitial();
			}
		});
	}

	/**
	 * Calls displayInterstitial, which hops to the UI thread itself; any exception is dropped.
	 */
	public void AppLovin_FullAd() {
		try {
			displayInterstitial();

		} catch (Exception e) {
		}
	}

	public void shareApp() {
		mActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent share = new Intent(Intent.ACTION_SEND);
				share.setType("text/plain");
				share.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
				share.putExtra(Intent.EXTRA_SUBJECT, ON_EXIT_GAMENAME);
				share.putExtra(Intent.EXTRA_TEXT, GAMELINK);
				// A chooser lets the user pick any app that accepts plain-text sends.
				mActivity.startActivity(Intent.createChooser(share, "Share Game!"));
			}
		});
	}

	/**
	 * Picks a rewarded ad in the order Ogury video, Kidoz, Chartboost, then AppLovin, and reloads
	 * whichever was shown. For example, with Ogury not loaded and Kidoz loaded, Kidoz is shown and
	 * loadAd() queues the next one. Unlike displayInterstitial, it does not check connectivity and
	 * does not switch threads itself.
	 */
	public void displayVideoAds() {
		if (!AppActivity.isCOPPAENABALED) {
			if (mOguryVideo.isLoaded()) {
				Log.d("VideoTAG", "mOguryVideo");
				// Show Interstitial Ad
				mOguryVideo.show();
				// Loading Ad again for later use
				mOguryVideo.load();

			} else if (mKidozRewarded.isLoaded()) {
				// Show rewarded Interstitial Ad
				mKidozRewarded.show();
				// Loading Ad again for later use
				mKidozRewarded.loadAd();
				Log.d("VideoTAG", "mKidozRewarded");
			} else if (Chartboost.hasRewardedVideo("Default")) {
				Chartboost.showRewardedVideo("Default");
				// This helper posts the re-cache to the UI thread, so it runs after the current
				// block finishes.
				Cache_Chartboost_VIDEOADD();
				mKidozRewarded.loadAd();
				Log.d("VideoTAG", "showChartboost_VIDEOADD");
			} else {
				// The final branch shows without a readiness check, then swaps in a fresh instance
				// and preloads it for the next call.
				incentivizedInterstitial.show(mActivity);
				Log.d("VideoTAG", "incentivizedInterstitial");
				incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(mActivity);
				// Now preload the ad
				incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
					@Override
					public void adReceived(AppLovinAd ad) {
						// Called when a new ad is successfully preloaded and available for display
						Log.d("APLOVIN AD STATUS", "TRUE");
					}

					@Override
					public void failedToReceiveAd(int errorCode) {
					}
				});
			}
		} else {
			// With the COPPA flag set, AppLovin is the only source, since the other networks were
			// never started.
			incentivizedInterstitial.show(mActivity);
			incentivizedInterstitial = AppLovinIncentivizedInterstitial.create(mActivity);
			// Now preload the ad
			incentivizedInterstitial.preload(new AppLovinAdLoadListener() {
				@Override
				public void adReceived(AppLovinAd ad) {
					// Called when a new ad is successfully preloaded and available for display
					Log.d("APLOVIN AD STATUS", "TRUE");
				}

				@Override
				public void failedToReceiveAd(int errorCode) {
				}
			});
		}
	}

	public void displayInterstitial() {

		// Nothing is shown while offline; the call simply returns.
		if (hasConnection(mActivity)) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					if (!AppActivity.isCOPPAENABALED) {
						// Priority is Ogury, then Kidoz, then Chartboost, then AppLovin.
						if (oguryInterstitial.isLoaded()) {
							// Show Interstitial Ad
							oguryInterstitial.show();
							// Loading Ad again for later use
							oguryInterstitial.load();

						} else if (mKidozInterstitial.isLoaded()) {
							// Show Interstitial Ad
							mKidozInterstitial.show();
							// Loading Ad again for later use
							mKidozInterstitial.loadAd();

						} else if (Chartboost.hasInterstitial("Default")) {
							Chartboost.showInterstitial("Default");
							// Turns Chartboost auto-caching back on so a new interstitial is
							// fetched after this one.
							Chartboost.setAutoCacheAds(true);
							mKidozInterstitial.loadAd();

						} else {
							// AppLovin is the last resort when no other network reports a ready
							// interstitial.
							AppLovinInterstitialAd.show(mActivity);
							Chartboost.setAutoCacheAds(true);
						}
					} else {
						AppLovinInterstitialAd.show(mActivity);
					}

				}
			});
		}
	}

	/**
	 * Returns true on the first connected network it finds, checking Wi-Fi, then mobile, then the
	 * active network. It returns false when all three are null or disconnected.
	 */
	public static boolean hasConnection(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		if (wifiNetwork != null && wifiNetwork.isConnected()) {
			return true;
		}

		NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		if (mobileNetwork != null && mobileNetwork.isConnected()) {
			return true;
		}

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		if (activeNetwork != null && activeNetwork.isConnected()) {
			return true;
		}

		return false;
	}
}
