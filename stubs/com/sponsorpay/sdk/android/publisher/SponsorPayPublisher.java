// Stand-in for the SponsorPay SDK (an ad and offer-wall service, not rebuilt here): see adservice.AdNetwork.
package com.sponsorpay.sdk.android.publisher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import adservice.AdNetwork;

import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

public class SponsorPayPublisher {
	/** The action of the offer wall's Intent. */
	public static final String ACTION_OFFER_WALL = "com.sponsorpay.sdk.android.OFFER_WALL";

	/** Coins the user has earned on the server since the last transaction; set by tests alone. */
	public static int coinsEarned = 0;

	private static int transactions = 0;

	public static Intent getIntentForOfferWallActivity(Context context, String userId, boolean shouldStayOpen, String appId) {
		return new Intent(ACTION_OFFER_WALL).putExtra("userId", userId).putExtra("appId", appId)
				.putExtra("shouldStayOpen", shouldStayOpen);
	}

	public static void requestOfferBanner(Context context, String userId, final SPOfferBannerListener listener,
			String shape, String currencyName, String appId) {
		final boolean fill = AdNetwork.online(context);
		AdNetwork.answer(new Runnable() {
			public void run() {
				if (fill) {
					listener.onSPOfferBannerAvailable(new OfferBanner());
				} else {
					listener.onSPOfferBannerNotAvailable(new OfferBannerRequest());
				}
			}
		});
	}

	public static void loadShowInterstitial(final Activity activity, String userId,
			final InterstitialLoader.InterstitialLoadingStatusListener listener, Boolean shouldStayOpen,
			String backgroundUrl, String skinName, int loadingTimeoutSecs, String appId) {
		// Offline gives onNoInterstitialAvailable; the timeout is ignored, and request errors and
		// timeouts are never reported, unlike the real SDK.
		final boolean fill = AdNetwork.online(activity);
		AdNetwork.answer(new Runnable() {
			public void run() {
				if (fill) {
					listener.onWillShowInterstitial();
					AdNetwork.showFullscreen(activity, "SponsorPay", Color.rgb(255, 193, 7));
				} else {
					listener.onNoInterstitialAvailable();
				}
			}
		});
	}

	/**
	 * Asks the currency server for the coins earned since the last transaction; each delta closes a
	 * new transaction.
	 */
	public static void requestNewCoins(Context context, String userId, final SPCurrencyServerListener listener,
			String transactionId, String securityToken, String appId) {
		final boolean online = AdNetwork.online(context);
		AdNetwork.answer(new Runnable() {
			public void run() {
				if (!online) {
					listener.onSPCurrencyServerError(new CurrencyServerAbstractResponse(
							CurrencyServerAbstractResponse.ErrorType.NO_CONNECTION));
					return;
				}
				// The given transaction ID and token are ignored; the delta is whatever tests set
				// since the last call.
				int delta = coinsEarned;
				coinsEarned = 0;
				transactions++;
				listener.onSPCurrencyDeltaReceived(new CurrencyServerDeltaOfCoinsResponse(delta, "TX" + transactions));
			}
		});
	}
}
