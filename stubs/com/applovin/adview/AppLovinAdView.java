// Stand-in for the AppLovin SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.applovin.adview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

/** A banner: blank until an ad is rendered, then a solid AppLovin-blue block. */
public class AppLovinAdView extends View {
	private final AppLovinSdk sdk;
	private final AppLovinAdSize size;
	private AppLovinAdDisplayListener displayListener;

	public AppLovinAdView(AppLovinSdk sdk, AppLovinAdSize size, Activity activity) {
		super(activity);
		this.sdk = sdk;
		this.size = size;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener) {
		displayListener = listener;
	}

	/** Loads an ad and renders it; a failed load leaves the view as it was. */
	public void loadNextAd() {
		sdk.getAdService().loadNextAd(size, new AppLovinAdLoadListener() {
			public void adReceived(AppLovinAd ad) {
				renderAd(ad);
			}

			public void failedToReceiveAd(int errorCode) {
			}
		});
	}

	public void renderAd(AppLovinAd ad) {
		setBackgroundColor(Color.rgb(0, 122, 255));
		if (displayListener != null) {
			displayListener.adDisplayed(ad);
		}
	}
}
