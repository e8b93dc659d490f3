// Stand-in for the InMobi SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.inmobi.androidsdk;

public class IMAdRequest {
	public enum ErrorCode {
		/**
		 * Only NO_FILL here; the real SDK has other error codes as well.
		 */
		NO_FILL
	}

	boolean testMode;

	public void setTestMode(boolean testMode) {
		this.testMode = testMode;
	}
}
