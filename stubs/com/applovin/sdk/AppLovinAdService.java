// Stand-in for the AppLovin SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

import adservice.AdNetwork;

public class AppLovinAdService {
	/** The code that failedToReceiveAd gets when no ad came. */
	public static final int NO_FILL = 204;

	private final Context context;

	AppLovinAdService(Context context) {
		this.context = context;
	}

	public void loadNextAd(final AppLovinAdSize size, final AppLovinAdLoadListener listener) {
		Log.d("AppLovin", "loadNextAd " + size);
		final boolean fill = AdNetwork.online(context);
		AdNetwork.answer(new Runnable() {
			public void run() {
				if (fill) {
					listener.adReceived(new AppLovinAd());
				} else {
					listener.failedToReceiveAd(NO_FILL);
				}
			}
		});
	}
}
