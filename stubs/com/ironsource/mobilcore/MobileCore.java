// Stand-in for the MobileCore SDK (an offer-wall service, not rebuilt here): see adservice.AdNetwork.
package com.ironsource.mobilcore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class MobileCore {
	public enum LOG_TYPE {
		PRODUCTION, DEBUG
	}

	private static String appId;

	public static void init(Activity activity, String applicationId, LOG_TYPE logType) {
		appId = applicationId;
	}

	/** Offers an app in a dialog; the callback hears whether the user agreed or left. */
	public static void showOfferWall(Activity activity, final CallbackResponse callback) {
		// A plain dialog stands in for the service's offer wall, and the log type is ignored.
		new AlertDialog.Builder(activity)
				.setTitle("Featured app")
				.setMessage("Install a featured app for " + appId + "?")
				.setPositiveButton("Agree", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmation(CallbackResponse.TYPE.AGREEMENT_AGREE);
					}
				})
				.setNegativeButton("Exit", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmation(CallbackResponse.TYPE.AGREEMENT_DISAGREE);
					}
				})
				.show();
	}
}
