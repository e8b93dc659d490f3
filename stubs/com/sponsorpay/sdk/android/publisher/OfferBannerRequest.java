// Stand-in for the SponsorPay SDK (an ad and offer-wall service, not rebuilt here): see adservice.AdNetwork.
package com.sponsorpay.sdk.android.publisher;

/** One request for an offer banner. */
public class OfferBannerRequest {
	OfferBannerRequest() {
	}
}
