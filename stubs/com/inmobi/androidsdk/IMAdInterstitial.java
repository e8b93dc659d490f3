// Stand-in for the InMobi SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.inmobi.androidsdk;

import android.app.Activity;
import android.graphics.Color;

import adservice.AdNetwork;

public class IMAdInterstitial {
	public enum State {
		INIT, LOADING, READY, ACTIVE
	}

	private final Activity activity;
	private IMAdInterstitialListener listener;
	private State state = State.INIT;

	public IMAdInterstitial(Activity activity, String appId) {
		this.activity = activity;
	}

	public void setIMAdInterstitialListener(IMAdInterstitialListener listener) {
		this.listener = listener;
	}

	/**
	 * The request is ignored here, where the real SDK sends its settings to the service.
	 */
	public void loadNewAd(IMAdRequest request) {
		state = State.LOADING;
		final boolean fill = AdNetwork.online(activity);
		AdNetwork.answer(new Runnable() {
			public void run() {
				if (fill) {
					state = State.READY;
					listener.onAdRequestLoaded(IMAdInterstitial.this);
				} else {
					state = State.INIT;
					listener.onAdRequestFailed(IMAdInterstitial.this, IMAdRequest.ErrorCode.NO_FILL);
				}
			}
		});
	}

	public State getState() {
		return state;
	}

	/** Shows a loaded ad once; in any other state nothing shows. */
	public void show() {
		if (state != State.READY) {
			return;
		}
		state = State.ACTIVE;
		AdNetwork.showFullscreen(activity, "InMobi", Color.rgb(219, 68, 55));
		// No close is ever reported here; the real SDK calls onDismissAdScreen when the ad closes.
		listener.onShowAdScreen(this);
	}
}
