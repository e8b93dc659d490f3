// Stand-in for the Metaps SDK (an offer-wall service, not rebuilt here): see adservice.AdNetwork.
package net.metaps.sdk;

/** One completed offer that earned currency. */
public class Offer {
	private final int errorCode;

	Offer(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
