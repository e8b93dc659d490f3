// Stand-in for the SponsorPay SDK (an ad and offer-wall service, not rebuilt here): see adservice.AdNetwork.
package com.sponsorpay.sdk.android.advertiser;

import android.content.Context;
import android.util.Log;

public class SponsorPayAdvertiser {
	/** Tells the service that the app has started. */
	public static void register(Context context, String appId) {
		// Only logged; the real call notifies SponsorPay's servers.
		Log.i("SponsorPay", "registered " + appId);
	}
}
