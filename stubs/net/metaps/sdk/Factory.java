// Stand-in for the Metaps SDK (an offer-wall service, not rebuilt here): see adservice.AdNetwork.
package net.metaps.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import adservice.AdNetwork;

public class Factory {
	/** The action of the offer wall's Intent. */
	public static final String ACTION_OFFER_WALL = "net.metaps.sdk.OFFER_WALL";

	/** Credits that the service holds for this user and has not handed over yet; set by tests alone. */
	public static final List<Integer> waitingCredits = new ArrayList<Integer>();

	private static Activity activity;
	private static Receiver receiver;

	public static void initialize(Activity activity, Receiver receiver, String clientId, String applicationId,
			String applicationKey, int sdkMode) {
		// Only the activity and receiver are kept; the IDs, key and mode are ignored, where the
		// real SDK uses them.
		Factory.activity = activity;
		Factory.receiver = receiver;
	}

	public static void launchOfferWall(Activity activity, String endUserId, String scenario) {
		activity.startActivity(new Intent(ACTION_OFFER_WALL).putExtra("endUserId", endUserId).putExtra("scenario", scenario));
	}

	/** Hands each waiting credit to the receiver; one it refuses waits for the next report. */
	public static void runInstallReport() {
		if (!AdNetwork.online(activity)) {
			throw new IllegalStateException("no connection");
		}
		AdNetwork.answer(new Runnable() {
			public void run() {
				Iterator<Integer> credits = waitingCredits.iterator();
				while (credits.hasNext()) {
					if (receiver.retrieve(credits.next(), new Offer(0))) {
						credits.remove();
					}
				}
				Log.d("Metaps", "install report done, " + waitingCredits.size() + " credits waiting");
			}
		});
	}
}
