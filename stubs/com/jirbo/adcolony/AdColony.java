// Stand-in for the AdColony SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.jirbo.adcolony;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import adservice.AdNetwork;

public class AdColony {
	static Activity activity;
	static List<String> zones = new ArrayList<String>();
	static List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();
	private static List<AdColonyAdAvailabilityListener> availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();

	/**
	 * Starts the service for the app's zones, afresh: listeners added before are dropped. Once
	 * started, each availability listener hears whether each zone has an ad.
	 */
	public static void configure(Activity activity, String clientOptions, String appId, String... zoneIds) {
		AdColony.activity = activity;
		zones = Arrays.asList(zoneIds);
		v4vcListeners = new ArrayList<AdColonyV4VCListener>();
		availabilityListeners = new ArrayList<AdColonyAdAvailabilityListener>();
		// Availability is reported once, only to listeners added by then; the real service reports
		// again whenever a zone changes.
		AdNetwork.answer(new Runnable() {
			public void run() {
				for (AdColonyAdAvailabilityListener listener : availabilityListeners) {
					for (String zone : zones) {
						listener.onAdColonyAdAvailabilityChange(AdNetwork.online(AdColony.activity), zone);
					}
				}
			}
		});
	}

	public static void addV4VCListener(AdColonyV4VCListener listener) {
		v4vcListeners.add(listener);
	}

	public static void addAdAvailabilityListener(AdColonyAdAvailabilityListener listener) {
		availabilityListeners.add(listener);
	}

	public static void pause() {
		Log.i("AdColony", "paused");
	}

	public static void resume(Activity activity) {
		AdColony.activity = activity;
		Log.i("AdColony", "resumed");
	}
}
