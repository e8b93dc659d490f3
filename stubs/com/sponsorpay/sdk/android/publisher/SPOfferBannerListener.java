// Stand-in for the SponsorPay SDK (an ad and offer-wall service, not rebuilt here): see adservice.AdNetwork.
package com.sponsorpay.sdk.android.publisher;

public interface SPOfferBannerListener {
	void onSPOfferBannerAvailable(OfferBanner banner);

	void onSPOfferBannerNotAvailable(OfferBannerRequest request);

	void onSPOfferBannerRequestError(OfferBannerRequest request);
}
