// Stand-in for the SponsorPay SDK (an ad and offer-wall service, not rebuilt here): see adservice.AdNetwork.
package com.sponsorpay.sdk.android.publisher;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

/** A banner that the service sent: its view is a solid SponsorPay-yellow block. */
public class OfferBanner {
	public static final String SP_AD_SHAPE_320X50 = "320x50";

	private View view;

	OfferBanner() {
	}

	/** The banner's one view, made on the first call. */
	public View getBannerView(Activity activity) {
		if (view == null) {
			view = new View(activity);
			view.setBackgroundColor(Color.rgb(255, 193, 7));
		}
		return view;
	}
}
