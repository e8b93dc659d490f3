/*
 * Makes a bare RelativeLayout the whole content view and hands it, with this activity, to each ad
 * network's initialize. It then forwards pause, resume and stop to the networks that take them,
 * and sends the offer wall's activity result back as a coin request. AxHub.initialize runs first
 * so that the context and DEVICEUID are in place before any network starts.
 */
package com.tallanor.steampunkracer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.tallanor.advertising.AxAdColony;
import com.tallanor.advertising.AxAdmob;
import com.tallanor.advertising.AxAppLovin;
import com.tallanor.advertising.AxFlurry;
import com.tallanor.advertising.AxHub;
import com.tallanor.advertising.AxInMobi;
import com.tallanor.advertising.AxMetaps;
import com.tallanor.advertising.AxMobileCore;
import com.tallanor.advertising.AxSponsorPay;
import com.tallanor.advertising.AxVungle;

/**
 * The app's start: brings up every ad network with this activity and the layout that holds the
 * banners, and passes the lifecycle on to them.
 */
public class MainActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This layout is the only child of the content view and holds every banner; AppTest finds
		// it as child 0 of android.R.id.content.
		RelativeLayout layout = new RelativeLayout(this);
		setContentView(layout);

		AxHub.initialize(this);
		// Every network gets the same layout, so all banners share one RelativeLayout and the
		// tests can count them there.
		AxAdColony.initialize(this, layout, this);
		AxAdmob.initialize(this, layout, this);
		AxAppLovin.initialize(this, layout, this);
		AxFlurry.initialize(this, layout, this);
		AxInMobi.initialize(this, layout, this);
		AxMetaps.initialize(this, this);
		AxMobileCore.initialize(this, this, layout);
		AxSponsorPay.initialize(this, this, layout);
		AxVungle.initialize(this, layout, this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Only AdColony, Flurry and Vungle hear onPause; MainActivityTest expects their paused and
		// session-ended logs here.
		AxAdColony.Pause();
		AxFlurry.Pause();
		AxVungle.Pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AxAdColony.Resume();
		AxFlurry.Resume();
		AxMetaps.Resume();
		AxMobileCore.Resume();
		AxSponsorPay.Resume();
		AxVungle.Resume();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// AxAdmob, AxMetaps, AxMobileCore and AxSponsorPay hear only stop, not pause;
		// MainActivityTest expects the banners to leave the layout at stop and not before.
		AxAdmob.AxStop();
		AxMetaps.AxStop();
		AxMobileCore.AxStop();
		AxSponsorPay.AxStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code is ignored, and the offer wall's result asks for coins whatever
		// resultCode says.
		if (requestCode == AxSponsorPay.OFFERWALL_REQUEST) {
			AxSponsorPay.RequestNewCoins();
		}
	}
}
