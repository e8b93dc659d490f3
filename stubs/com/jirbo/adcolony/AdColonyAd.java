// Stand-in for the AdColony SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.jirbo.adcolony;

import android.graphics.Color;

import adservice.AdNetwork;

/** A video ad in one zone: ready while the service is configured for the zone and online. */
public class AdColonyAd {
	final String zone;
	AdColonyAdListener listener;

	AdColonyAd(String zone) {
		this.zone = zone;
	}

	public boolean isReady() {
		return AdColony.activity != null && AdColony.zones.contains(zone) && AdNetwork.online(AdColony.activity);
	}

	/** Plays the video: started, then the attempt finished. An ad that is not ready plays nothing. */
	public void show() {
		if (!isReady()) {
			return;
		}
		AdNetwork.showFullscreen(AdColony.activity, "AdColony", Color.rgb(255, 152, 0));
		// Start and finish come in one step here, while the real SDK sends them around the video's
		// actual playback.
		AdNetwork.answer(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onAdColonyAdStarted(AdColonyAd.this);
				}
				finished();
				if (listener != null) {
					listener.onAdColonyAdAttemptFinished(AdColonyAd.this);
				}
			}
		});
	}

	/** Runs when the video has played to its end. */
	void finished() {
	}
}
