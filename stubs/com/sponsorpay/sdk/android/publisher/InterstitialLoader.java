// Stand-in for the SponsorPay SDK (an ad and offer-wall service, not rebuilt here): see adservice.AdNetwork.
package com.sponsorpay.sdk.android.publisher;

public class InterstitialLoader {
	public interface InterstitialLoadingStatusListener {
		void onWillShowInterstitial();

		void onNoInterstitialAvailable();

		void onInterstitialRequestError();

		void onInterstitialLoadingTimeOut();
	}
}
