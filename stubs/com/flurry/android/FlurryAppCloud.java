// Stand-in for the Flurry SDK (analytics, ads and AppCloud wallet; a service, not rebuilt here): see adservice.AdNetwork.
package com.flurry.android;

import android.content.Context;

public class FlurryAppCloud {
	/** Signs the device's user in to AppCloud, once; the user's wallet lasts across sessions. */
	public static void initAppCloudModule(Context context) {
		if (AppCloudUser.currentUser == null) {
			AppCloudUser.currentUser = new AppCloudUser(context);
		}
	}
}
