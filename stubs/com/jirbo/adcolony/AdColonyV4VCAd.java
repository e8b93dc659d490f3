// Stand-in for the AdColony SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.jirbo.adcolony;

/**
 * A video that rewards the viewer. What only the service knows is set here by tests alone: the
 * views left today, the zone's reward, and whether the viewer watches to the end.
 */
public class AdColonyV4VCAd extends AdColonyAd {
	public static int viewsLeftToday = 10;
	public static int zoneReward = 5;
	public static boolean watchedToEnd = true;

	public AdColonyV4VCAd(String zone) {
		super(zone);
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
		this.listener = listener;
		return this;
	}

	/** The stand-in asks for no confirmation before the video. */
	public AdColonyV4VCAd withConfirmationDialog() {
		return this;
	}

	/** The stand-in shows no results after the video. */
	public AdColonyV4VCAd withResultsDialog() {
		return this;
	}

	public int getAvailableViews() {
		return viewsLeftToday;
	}

	@Override
	public boolean isReady() {
		return viewsLeftToday > 0 && super.isReady();
	}

	/** Uses up one of today's views and tells the V4VC listeners the reward. */
	@Override
	void finished() {
		viewsLeftToday--;
		AdColonyV4VCReward reward = new AdColonyV4VCReward(watchedToEnd, zoneReward);
		for (AdColonyV4VCListener v4vcListener : AdColony.v4vcListeners) {
			v4vcListener.onAdColonyV4VCReward(reward);
		}
	}
}
