// Stand-in for the Flurry SDK (analytics, ads and AppCloud wallet; a service, not rebuilt here): see adservice.AdNetwork.
package com.flurry.android;

import java.util.HashMap;
import java.util.Map;

import adservice.AdNetwork;

public class FlurryWallet {
	private static final Map<String, FlurryWalletHandler> observers = new HashMap<String, FlurryWalletHandler>();

	public static void addObserverForCurrencyKey(String key, FlurryWalletHandler observer) {
		observers.put(key, observer);
	}

	public static void removeObserversForCurrencyKey(String key) {
		observers.remove(key);
	}

	/**
	 * For tests alone: the service credits the current user's wallet, and the observer of the
	 * currency hears of it.
	 */
	public static void credit(final String key, final int amount) {
		AppCloudUser user = AppCloudUser.getCurrentUser();
		user.balances.put(key, user.getInt(key) + amount);
		AdNetwork.answer(new Runnable() {
			public void run() {
				FlurryWalletHandler observer = observers.get(key);
				if (observer != null) {
					observer.onValueUpdated(new FlurryWalletInfo(key, amount));
				}
			}
		});
	}
}
