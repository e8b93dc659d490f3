/*
 * Checks what starting the app leaves behind: each network's INITIALIZED log, the global values
 * the engine reads, and that the banner layout belongs to the activity. It then checks that pause,
 * resume and stop reach the networks MainActivity forwards them to.
 */
package com.tallanor.steampunkracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tallanor.advertising.AppTest;
import com.tallanor.advertising.AxSponsorPay;
import com.tallanor.axcore.AXJNILib;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {
	@Test
	public void startInitializesEveryNetwork() {
		// AdMob, AppLovin and MobileCore are not listed, so no INITIALIZED line is required from
		// them.
		for (String network : new String[] { "ADCOLONY", "FLURRY", "INMOBI", "METAPS", "SPONSORPAY", "VUNGLE" }) {
			assertTrue(network, logged("AX", network + " INITIALIZED"));
		}
		assertEquals("TRUE", AXJNILib.GetGlobalValue("SPONSORPAYACTIVE"));
		assertEquals("device-7", AXJNILib.GetGlobalValue("DEVICEUID"));
		assertEquals(activity, layout.getContext());
	}

	@Test
	public void lifecycleReachesTheNetworks() {
		AxSponsorPay.show300x50(1);
		idle();
		// Clears the startup logs so the checks below see only what pause and resume log.
		ShadowLog.clear();
		controller.pause();
		assertTrue(logged("Flurry", "session ended") && logged("AdColony", "paused") && logged("Vungle", "paused"));
		controller.resume();
		assertTrue(logged("Flurry", "session started") && logged("AdColony", "resumed") && logged("Vungle", "resumed"));
		// One registration across pause and resume.
		assertEquals(1, count("SponsorPay", "registered YOUR_SPONSORPAY_APP_ID"));

		assertEquals(1, layout.getChildCount());
		// Pause alone keeps the SponsorPay banner; stop removes it.
		controller.pause().stop();
		assertEquals(0, layout.getChildCount());
	}
}
