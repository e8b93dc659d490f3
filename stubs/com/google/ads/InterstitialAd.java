// Stand-in for the legacy AdMob SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import adservice.AdNetwork;

public class InterstitialAd implements Ad {
	private final Activity activity;
	private AdListener listener;
	private boolean ready;

	/**
	 * The publisher ID is ignored here; the real SDK requests ads for that ID.
	 */
	public InterstitialAd(Activity activity, String publisherId) {
		this.activity = activity;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		Log.d("AdMob", "interstitial loadAd location=" + request.location);
		final boolean fill = AdNetwork.online(activity);
		AdNetwork.answer(new Runnable() {
			public void run() {
				ready = fill;
				if (listener == null) {
					return;
				}
				if (fill) {
					listener.onReceiveAd(InterstitialAd.this);
				} else {
					listener.onFailedToReceiveAd(InterstitialAd.this, AdRequest.ErrorCode.NO_FILL);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	/** Shows a received ad once; an ad that is not ready shows nothing. */
	public void show() {
		if (!ready) {
			return;
		}
		ready = false;
		AdNetwork.showFullscreen(activity, "AdMob", Color.rgb(52, 168, 83));
		if (listener != null) {
			// No close is ever reported here; the real SDK calls onDismissScreen when the user
			// closes the ad.
			listener.onPresentScreen(this);
		}
	}
}
