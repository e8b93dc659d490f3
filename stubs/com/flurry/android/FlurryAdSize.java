// Stand-in for the Flurry SDK (analytics, ads and AppCloud wallet; a service, not rebuilt here): see adservice.AdNetwork.
package com.flurry.android;

public enum FlurryAdSize {
	FULLSCREEN
}
