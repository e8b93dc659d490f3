// Stand-in for the Vungle SDK (a video ad service, not rebuilt here): see adservice.AdNetwork.
package com.vungle.sdk;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import adservice.AdNetwork;

public class VunglePub {
	public interface EventListener {
		void onVungleAdStart();

		void onVungleView(double totalWatchedTimeMS, double totalLengthMS);

		void onVungleAdEnd();
	}

	/** The video's length, and how long the viewer watches it; set by tests alone. */
	public static double videoLengthMillis = 15000;
	public static double watchedMillis = 15000;

	private static Context context;
	private static EventListener listener;

	public static void init(Context appContext, String appId) {
		context = appContext;
	}

	public static void setEventListener(EventListener eventListener) {
		listener = eventListener;
	}

	public static void onPause() {
		Log.i("Vungle", "paused");
	}

	public static void onResume() {
		Log.i("Vungle", "resumed");
	}

	public static boolean isVideoAvailable(boolean verbose) {
		return context != null && AdNetwork.online(context);
	}

	public static void displayAdvert() {
		play();
	}

	public static void displayIncentivizedAdvert(boolean showClose) {
		play();
	}

	/** Plays a video when one is available: start, the view's times, end. */
	private static void play() {
		if (!isVideoAvailable(false)) {
			return;
		}
		AdNetwork.showFullscreen(context, "Vungle", Color.rgb(0, 150, 136));
		// Start, view and end arrive together here, and showClose is ignored, unlike the real
		// SDK's playback.
		AdNetwork.answer(new Runnable() {
			public void run() {
				listener.onVungleAdStart();
				listener.onVungleView(watchedMillis, videoLengthMillis);
				listener.onVungleAdEnd();
			}
		});
	}
}
