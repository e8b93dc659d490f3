// Stand-in for the legacy AdMob SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.google.ads;

import android.location.Location;

public class AdRequest {
	public enum ErrorCode {
		/**
		 * Only NO_FILL here; the real SDK also reports network, request and internal errors.
		 */
		NO_FILL
	}

	Location location;

	public void setLocation(Location location) {
		this.location = location;
	}
}
