// Stand-in for the AppLovin SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.applovin.sdk;

/** One ad that the service handed out. */
public class AppLovinAd {
	AppLovinAd() {
	}
}
