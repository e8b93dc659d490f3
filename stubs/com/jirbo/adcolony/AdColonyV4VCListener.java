// Stand-in for the AdColony SDK (an ad service, not rebuilt here): see adservice.AdNetwork.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
