// Stand-in for the Flurry SDK (analytics, ads and AppCloud wallet; a service, not rebuilt here): see adservice.AdNetwork.
package com.flurry.android;

/** A change of one currency in the wallet. */
public class FlurryWalletInfo {
	private final String key;
	private final int amount;

	FlurryWalletInfo(String key, int amount) {
		this.key = key;
		this.amount = amount;
	}

	public String getCurrencyKey() {
		return key;
	}

	public int getCurrencyAmount() {
		return amount;
	}
}
