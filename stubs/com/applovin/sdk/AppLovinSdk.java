// Stand-in for the AppLovin SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk {
	private final Context context;

	private AppLovinSdk(Context context) {
		this.context = context;
	}

	/**
	 * Each call builds a new AppLovinSdk in this stub, unlike the AppLovin SDK, which hands back
	 * one shared instance.
	 */
	public static AppLovinSdk getInstance(Context context) {
		return new AppLovinSdk(context);
	}

	public AppLovinAdService getAdService() {
		return new AppLovinAdService(context);
	}
}
