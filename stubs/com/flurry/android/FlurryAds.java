// Stand-in for the Flurry SDK (analytics, ads and AppCloud wallet; a service, not rebuilt here): see adservice.AdNetwork.
package com.flurry.android;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;

import java.util.HashSet;
import java.util.Set;

import adservice.AdNetwork;

public class FlurryAds {
	private static FlurryAdListener listener;
	private static final Set<String> fetchedSpaces = new HashSet<String>();

	public static void setAdListener(FlurryAdListener adListener) {
		listener = adListener;
	}

	/** Asks for an ad for the space; the listener hears whether one came. */
	public static void fetchAd(Context context, final String adSpace, ViewGroup layout, FlurryAdSize size) {
		final boolean fill = AdNetwork.online(context);
		AdNetwork.answer(new Runnable() {
			public void run() {
				if (fill) {
					fetchedSpaces.add(adSpace);
				}
				if (listener == null) {
					return;
				}
				if (fill) {
					listener.spaceDidReceiveAd(adSpace);
				} else {
					listener.spaceDidFailToReceiveAd(adSpace);
				}
			}
		});
	}

	/**
	 * Shows the ad fetched for the space, once, if the listener agrees; a space with none shows
	 * nothing.
	 */
	public static void displayAd(Context context, String adSpace, ViewGroup layout) {
		if (listener != null && !listener.shouldDisplayAd(adSpace, FlurryAdType.WEB_TAKEOVER)) {
			return;
		}
		if (fetchedSpaces.remove(adSpace)) {
			AdNetwork.showFullscreen(context, "Flurry", Color.rgb(156, 39, 176));
		}
	}

	public static void removeAd(Context context, String adSpace, ViewGroup layout) {
		fetchedSpaces.remove(adSpace);
	}
}
