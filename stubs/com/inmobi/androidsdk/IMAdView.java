// Stand-in for the InMobi SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.inmobi.androidsdk;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.View;

import adservice.AdNetwork;

/** A banner of one ad unit: blank until an ad loads, then a solid InMobi-red block. */
public class IMAdView extends View {
	private final int adUnit;
	private IMAdListener listener;
	private IMAdRequest request;
	/** Seconds between the service's own reloads; -1 turns them off. The stand-in never reloads by itself. */
	private int refreshInterval;

	public IMAdView(Activity activity, int adUnit, String appId) {
		super(activity);
		this.adUnit = adUnit;
	}

	public void setIMAdListener(IMAdListener listener) {
		this.listener = listener;
	}

	public void setRefreshInterval(int seconds) {
		refreshInterval = seconds;
	}

	public void setIMAdRequest(IMAdRequest request) {
		this.request = request;
	}

	public void loadNewAd() {
		// Test mode is only logged here; the real view asks the service for test ads.
		Log.d("InMobi", "loadNewAd unit " + adUnit + " testMode=" + (request != null && request.testMode) + " refresh=" + refreshInterval);
		final boolean fill = AdNetwork.online(getContext());
		AdNetwork.answer(new Runnable() {
			public void run() {
				if (fill) {
					setBackgroundColor(Color.rgb(219, 68, 55));
					listener.onAdRequestCompleted(IMAdView.this);
				} else {
					listener.onAdRequestFailed(IMAdView.this, IMAdRequest.ErrorCode.NO_FILL);
				}
			}
		});
	}
}
