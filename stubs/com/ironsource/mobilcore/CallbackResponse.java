// Stand-in for the MobileCore SDK (an offer-wall service, not rebuilt here): see adservice.AdNetwork.
package com.ironsource.mobilcore;

public interface CallbackResponse {
	enum TYPE {
		AGREEMENT_AGREE, AGREEMENT_DISAGREE
	}

	void onConfirmation(TYPE response);
}
