/*
 * Checks fullscreen and incentive video behaviour across the networks. It counts the "fullscreen
 * ad shown" lines that AdNetwork.showFullscreen logs under each network's tag and reads the script
 * lines the engine received. Going offline makes every load fail, which is how the backfill paths
 * are reached. The AdColony static fields are set before each incentive offer to pick the
 * daily-cap and watched-to-end cases.
 */
package com.tallanor.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.jirbo.adcolony.AdColonyV4VCAd;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class FullscreenTest extends AppTest {
	/** How many fullscreen ads the network's stand-in has shown. */
	private static int shown(String tag) {
		return count(tag, "fullscreen ad shown");
	}

	@Test
	public void everyNetworkShowsAFullscreenAdOnRequest() throws Exception {
		String[][] networks = { { "AxAdColony", "AdColony" }, { "AxAdmob", "AdMob" }, { "AxAppLovin", "AppLovin" },
				{ "AxFlurry", "Flurry" }, { "AxInMobi", "InMobi" }, { "AxSponsorPay", "SponsorPay" },
				{ "AxVungle", "Vungle" } };
		for (String[] network : networks) {
			// true asks for an ad and shows it when it comes, so one idle brings each count to 1.
			call(network[0] + ".requestFullscreen", true);
			idle();
			assertEquals(network[0], 1, shown(network[1]));
		}
		// Where nothing was preloaded, or the ad was used up, showFullscreen asks again.
		for (String[] network : networks) {
			if (!network[0].equals("AxInMobi")) {
				call(network[0] + ".showFullscreen");
				idle();
				assertEquals(network[0], 2, shown(network[1]));
			}
		}
		// The device stayed online throughout, so no slot was backfilled.
		assertEquals(Collections.emptyList(), engine());
	}

	@Test
	public void aPreloadedFullscreenAdShowsOnlyWhenAskedTo() {
		AxAdmob.requestFullscreen(false);
		AxInMobi.requestFullscreen(false);
		idle();
		// false only preloads: the answers run, but nothing is shown.
		assertEquals(0, shown("AdMob") + shown("InMobi"));
		// The preloaded ads show at once, without idle.
		AxAdmob.showFullscreen();
		AxInMobi.showFullscreen();
		assertEquals(1, shown("AdMob"));
		assertEquals(1, shown("InMobi"));
	}

	@Test
	public void withoutAnAdTheFullscreenSlotIsBackfilled() {
		offline();
		AxAdColony.requestFullscreen(true);
		AxAdmob.requestFullscreen(true);
		AxFlurry.requestFullscreen(true);
		AxInMobi.requestFullscreen(true);
		AxVungle.requestFullscreen(true);
		idle();
		// AppLovin and SponsorPay are not called here, so the test expects exactly five lines, one
		// for each call.
		assertEquals(Collections.nCopies(5, "RunMacro(BACKFILLFULLSCREEN)"), engine());

		online();
		// online restores the saved network, so the same call now fills and shows.
		AxAdmob.requestFullscreen(true);
		idle();
		assertEquals(1, shown("AdMob"));
	}

	@Test
	public void adColonyIncentiveVideoRewardsTheEngine() {
		AdColonyV4VCAd.viewsLeftToday = 3;
		AdColonyV4VCAd.zoneReward = 25;
		AdColonyV4VCAd.watchedToEnd = true;
		// Views left, a reward of 25 and a view watched to the end give one EARNEDCURRENCYPIPE2
		// line with 25 as its last argument.
		AxAdColony.postIncentiveOffer();
		idle();
		assertEquals(1, shown("AdColony"));
		assertEquals(Arrays.asList("RunMacro(EARNEDCURRENCYPIPE2,0,25)"), engine());
	}

	@Test
	public void adColonyIncentiveVideoBackfillsAtTheCapOrWhenNotReadyAndAFailedViewEarnsNothing() {
		AdColonyV4VCAd.viewsLeftToday = 1;
		AdColonyV4VCAd.watchedToEnd = false;
		AxAdColony.postIncentiveOffer();
		idle();
		// A view not watched to the end still shows the video but posts nothing.
		assertEquals(1, shown("AdColony"));
		assertEquals(Collections.emptyList(), engine());

		// That was the last view of the day.
		AxAdColony.postIncentiveOffer();
		AdColonyV4VCAd.viewsLeftToday = 1;
		// Views are available again but the device is offline, so the ad is not ready and this
		// call backfills too.
		offline();
		AxAdColony.postIncentiveOffer();
		idle();
		assertEquals(1, shown("AdColony"));
		// Two backfills and still one showing: neither of the last two offers played a video.
		assertEquals(Collections.nCopies(2, "RunMacro(BACKFILLINCENTIVEVIDEO)"), engine());
		assertTrue(logged("AX", "AdColony Daily Cap Hit, backfilling"));
		assertTrue(logged("AX", "AdColony ad not ready backfilling"));
	}

	@Test
	public void vungleIncentiveVideoPlaysWhenAvailableElseBackfills() {
		AxVungle.requestIncentiveVideo();
		idle();
		// Online, the video plays, logs its start and end, and posts no backfill.
		assertEquals(1, shown("Vungle"));
		assertTrue(logged("AX", "vungle onVungleAdStart") && logged("AX", "vungle onVungleAdEnd"));
		assertEquals(Collections.emptyList(), engine());

		offline();
		AxVungle.requestIncentiveVideo();
		idle();
		assertEquals(1, shown("Vungle"));
		// Offline, no video plays and one BACKFILLINCENTIVEVIDEO line reaches the engine.
		assertEquals(Arrays.asList("RunMacro(BACKFILLINCENTIVEVIDEO)"), engine());
	}
}
