// Stand-in for the SponsorPay SDK (an ad and offer-wall service, not rebuilt here): see adservice.AdNetwork.
package com.sponsorpay.sdk.android.publisher.currency;

/** The currency server's answer; an error answer says what went wrong. */
public class CurrencyServerAbstractResponse {
	public enum ErrorType {
		/**
		 * Only two kinds here; the real server response tells apart more errors.
		 */
		NO_ERROR, NO_CONNECTION
	}

	private final ErrorType errorType;

	public CurrencyServerAbstractResponse(ErrorType errorType) {
		this.errorType = errorType;
	}

	public ErrorType getErrorType() {
		return errorType;
	}
}
