// Stand-in for the SponsorPay SDK (an ad and offer-wall service, not rebuilt here): see adservice.AdNetwork.
package com.sponsorpay.sdk.android.publisher.currency;

public class CurrencyServerDeltaOfCoinsResponse extends CurrencyServerAbstractResponse {
	private final int deltaOfCoins;
	private final String latestTransactionId;

	public CurrencyServerDeltaOfCoinsResponse(int deltaOfCoins, String latestTransactionId) {
		super(ErrorType.NO_ERROR);
		this.deltaOfCoins = deltaOfCoins;
		this.latestTransactionId = latestTransactionId;
	}

	public int getDeltaOfCoins() {
		return deltaOfCoins;
	}

	public String getLatestTransactionId() {
		return latestTransactionId;
	}
}
