// Stands in for Ogury's SDK, an ad service not rebuilt here: a rewarded video, loaded and shown as
// the interstitial is.
package io.presage.interstitial.optinvideo;

import android.content.Context;

import io.presage.common.AdConfig;
import io.presage.interstitial.PresageInterstitial;

public class PresageOptinVideo extends PresageInterstitial {
	public PresageOptinVideo(Context context, AdConfig adConfig) {
		super(context);
	}
}
