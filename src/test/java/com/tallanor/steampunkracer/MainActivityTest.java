package com.tallanor.steampunkracer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tallanor.advertising.AppTest;
import com.tallanor.axcore.AXJNILib;

import org.junit.Test;

public class MainActivityTest extends AppTest {
	@Test
	public void startInitializesEveryNetwork() {
		for (String network : new String[] { "ADCOLONY", "FLURRY", "INMOBI", "METAPS", "SPONSORPAY", "VUNGLE" }) {
			assertTrue(network, logged("AX", network + " INITIALIZED"));
		}
		assertEquals("TRUE", AXJNILib.GetGlobalValue("SPONSORPAYACTIVE"));
		assertEquals("device-7", AXJNILib.GetGlobalValue("DEVICEUID"));
		assertEquals(activity, layout.getContext());
	}
}
