// Stand-in for the Flurry SDK (analytics, ads and AppCloud wallet; a service, not rebuilt here): see adservice.AdNetwork.
package com.flurry.android;

import com.flurry.android.responses.AppCloudError;

public interface FlurryWalletHandler {
	void onValueUpdated(FlurryWalletInfo info);

	void onError(AppCloudError error);
}
