// Stand-in for the legacy AdMob SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.google.ads;

/** An AdMob ad, banner or interstitial, as its listener sees it. */
public interface Ad {
}
