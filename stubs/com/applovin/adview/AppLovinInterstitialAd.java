// Stand-in for the AppLovin SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.applovin.adview;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import adservice.AdNetwork;

public class AppLovinInterstitialAd {
	/** Shows an interstitial when one comes; without one nothing shows. */
	public static void show(final Activity activity) {
		final boolean fill = AdNetwork.online(activity);
		AdNetwork.answer(new Runnable() {
			public void run() {
				if (fill) {
					AdNetwork.showFullscreen(activity, "AppLovin", Color.rgb(0, 122, 255));
				} else {
					Log.d("AppLovin", "no interstitial available");
				}
			}
		});
	}
}
