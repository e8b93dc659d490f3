// Stand-in for the Flurry SDK (analytics, ads and AppCloud wallet; a service, not rebuilt here): see adservice.AdNetwork.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

/** Analytics: sessions and events go to the log under the tag "Flurry". */
public class FlurryAgent {
	public static void onStartSession(Context context, String apiKey) {
		// Only logged here; the real agent reports sessions and events to Flurry's servers.
		Log.i("Flurry", "session started");
	}

	public static void onEndSession(Context context) {
		Log.i("Flurry", "session ended");
	}

	public static void logEvent(String eventId) {
		Log.i("Flurry", "event " + eventId);
	}
}
