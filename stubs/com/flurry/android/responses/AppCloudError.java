// Stand-in for the Flurry SDK (analytics, ads and AppCloud wallet; a service, not rebuilt here): see adservice.AdNetwork.
package com.flurry.android.responses;

public class AppCloudError {
	private final int code;
	private final String message;

	public AppCloudError(int code, String message) {
		this.code = code;
		this.message = message;
	}

	public int getErrorCode() {
		return code;
	}

	public String getErrorMessage() {
		return message;
	}
}
