// Stand-in for the Flurry SDK (analytics, ads and AppCloud wallet; a service, not rebuilt here): see adservice.AdNetwork.
package com.flurry.android;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import adservice.AdNetwork;

import com.flurry.android.responses.AppCloudCommonOperationResponseHandler;
import com.flurry.android.responses.AppCloudError;

/** The signed-in user and the balances of its wallet, by currency key. */
public class AppCloudUser {
	/** The code that AppCloudError gets when the server could not be reached. */
	public static final int NO_CONNECTION = 1;
	/** The code that AppCloudError gets when the balance is smaller than the decrement. */
	public static final int INSUFFICIENT_BALANCE = 2;

	static AppCloudUser currentUser;

	private final Context context;
	final Map<String, Integer> balances = new HashMap<String, Integer>();

	AppCloudUser(Context context) {
		this.context = context;
	}

	public static AppCloudUser getCurrentUser() {
		return currentUser;
	}

	public int getInt(String key) {
		Integer balance = balances.get(key);
		return balance == null ? 0 : balance;
	}

	/** Lowers the balance on the server; the handler hears whether it was lowered. */
	public void decrement(final String key, final int amount, final AppCloudCommonOperationResponseHandler handler) {
		final boolean online = AdNetwork.online(context);
		AdNetwork.answer(new Runnable() {
			public void run() {
				if (!online) {
					handler.onError(new AppCloudError(NO_CONNECTION, "no connection"));
				} else if (getInt(key) < amount) {
					handler.onError(new AppCloudError(INSUFFICIENT_BALANCE, "insufficient balance"));
				} else {
					balances.put(key, getInt(key) - amount);
					handler.onOperationSucceed();
				}
			}
		});
	}
}
