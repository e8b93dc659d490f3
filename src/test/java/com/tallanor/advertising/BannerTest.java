/*
 * Drives the four banner networks through the static calls the engine makes, then reads the banner
 * layout to check where each view lands and when it is attached or removed. It also checks which
 * backfill line reaches the engine when no ad comes and how often a load is logged. Alignments run
 * 1 to 9 column by column: (align - 1) / 3 picks the column and (align - 1) % 3 the row, so 1 is
 * top-left, 5 is the centre and 9 is bottom-right.
 */
package com.tallanor.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.RelativeLayout;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.annotation.Config;

public class BannerTest extends AppTest {
	/** The banner in the layout, which holds at most one here. */
	private int[] rules() {
		// Fails unless exactly one view is in the layout, so callers must remove earlier banners
		// first.
		assertEquals(1, layout.getChildCount());
		return ((RelativeLayout.LayoutParams) layout.getChildAt(0).getLayoutParams()).getRules();
	}

	private void assertCell(int horizontal, int vertical) {
		int[] rules = rules();
		// getRules is indexed by the verb constant; a set rule holds RelativeLayout.TRUE and an
		// unset one holds 0.
		assertEquals(RelativeLayout.TRUE, rules[horizontal]);
		assertEquals(RelativeLayout.TRUE, rules[vertical]);
	}

	@Test
	public void banner320x50ShowsHidesAndShowsAgainAtANewAlignment() throws Exception {
		for (String network : Arrays.asList("AxAdmob", "AxAppLovin", "AxInMobi", "AxSponsorPay")) {
			call(network + ".show300x50", 1);
			// The view is attached only when the load answer, posted to the main looper, runs.
			idle();
			assertCell(RelativeLayout.ALIGN_LEFT, RelativeLayout.ALIGN_TOP);
			// Each network is cleared before the next one shows, so rules() keeps seeing a single
			// view.
			call(network + ".invalidateAll300x50");
			assertEquals(network, 0, layout.getChildCount());
			// Showing at 9 after 1 checks that the slot is laid out again at the new cell and does
			// not keep the old one.
			call(network + ".show300x50", 9);
			idle();
			assertCell(RelativeLayout.ALIGN_RIGHT, RelativeLayout.ALIGN_BOTTOM);
			call(network + ".invalidateAll300x50");
		}
		// Has3020x50Ad stays true after invalidateAll300x50: taking the banner off screen does not
		// forget that one was loaded.
		assertTrue(AxAdmob.Has3020x50Ad() && AxAppLovin.Has3020x50Ad() && AxInMobi.Has3020x50Ad());
	}

	@Test
	public void aRecreatedActivityGetsTheBanners() throws Exception {
		controller.recreate();
		// recreate builds a new activity and layout, and the banners must land in the new layout,
		// not in the destroyed one.
		started();
		for (String network : Arrays.asList("AxAdmob", "AxAppLovin", "AxInMobi", "AxSponsorPay")) {
			call(network + ".show300x50", 1);
		}
		idle();
		// Four views, because here the four networks show together without being cleared.
		assertEquals(4, layout.getChildCount());
	}

	@Test
	public void banner300x250IsRequestedHiddenShownAndTakenOut() throws Exception {
		for (String network : Arrays.asList("AxAdmob", "AxAppLovin", "AxInMobi")) {
			// Passing false loads without showing, so the layout is still empty after the answer
			// runs.
			call(network + ".request300x250", false, 5);
			idle();
			assertEquals(network, 0, layout.getChildCount());
			call(network + ".show300x250", 5);
			idle();
			// Alignment 5 is the middle cell: CENTER_HORIZONTAL together with CENTER_VERTICAL.
			assertCell(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.CENTER_VERTICAL);
			call(network + ".invalidateAll300x250");
			assertEquals(network, 0, layout.getChildCount());
		}
	}

	@Test
	public void withoutFillEachBannerSlotIsBackfilled() {
		// With no active network, every load answers without fill.
		offline();
		AxAdmob.show300x50(1);
		AxAdmob.show300x250(1);
		AxInMobi.show300x50(1);
		AxInMobi.show300x250(1);
		// This single AppLovin request is expected to post both the 300x50 and the 300x250
		// backfill, the last two lines below.
		AxAppLovin.request300x50(false, 1);
		idle();
		// The lines keep the order of the calls because each failure is posted to the main looper
		// in turn, and idle runs the posts first in, first out.
		assertEquals(Arrays.asList("RunMacro(BACKFILL300X50)", "RunMacro(BACKFILL300X250)", "RunMacro(BACKFILL300X50)",
				"RunMacro(BACKFILL300X250)", "RunMacro(BACKFILL300X50)", "RunMacro(BACKFILL300X250)"), engine());
		assertFalse(AxAdmob.Has3020x50Ad() || AxInMobi.Has3020x50Ad() || AxAppLovin.Has3020x50Ad());
	}

	@Test
	public void admobRequestsCarryTheLastKnownLocationWhenThereIsOne() {
		AxAdmob.request300x50(false, 1);
		// With no permission granted and no last known location, AxHub.GetLocationObject gives
		// null.
		assertTrue(logged("AdMob", "banner loadAd 320x50 location=null"));

		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(51.5);
		location.setLongitude(-0.12);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location);
		// The load is logged at once, so no idle is needed before the assertion.
		AxAdmob.request300x250(true, 1);
		assertTrue(logged("AdMob", "banner loadAd 300x250 location=" + location));
	}

	@Test
	public void alignmentPicksOneOfNineCellsAndOtherValuesPickNone() {
		int[] columns = { RelativeLayout.ALIGN_LEFT, RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.ALIGN_RIGHT };
		int[] rows = { RelativeLayout.ALIGN_TOP, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_BOTTOM };
		// For example, align 6 gives column (6 - 1) / 3 = 1, CENTER_HORIZONTAL, and row (6 - 1) %
		// 3 = 2, ALIGN_BOTTOM.
		for (int align = 1; align <= 9; align++) {
			AxAdmob.request300x250(true, align);
			int[] rules = rules();
			assertCell(columns[(align - 1) / 3], rows[(align - 1) % 3]);
			// Exactly two rules set means no rule from the previous alignment is left behind.
			assertEquals("align " + align, 2, Arrays.stream(rules).filter(rule -> rule != 0).count());
		}
		// 0 lies outside 1 to 9, so no rule is set and RelativeLayout places the view at its
		// default top-left.
		AxAdmob.request300x250(true, 0);
		assertEquals(0, Arrays.stream(rules()).filter(rule -> rule != 0).count());
	}

	/** Instrumented, the Ax* classes read Robolectric's clock, which idleFor moves on. */
	@Test
	@Config(instrumentedPackages = "com.tallanor.advertising")
	public void aShownBannerReloadsOnlyPastTheRefreshInterval() {
		// Expects a show 30 s after the first load to reuse the loaded banner; only at 31 s does a
		// show load again.
		AxAdmob.show300x50(1);
		idle();
		AxAdmob.invalidateAll300x50();
		// idleFor moves the looper clock and runs what falls due, and the refresh check reads that
		// clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
		AxAdmob.show300x50(1);
		assertEquals(1, count("AdMob", "banner loadAd 320x50 location=null"));
		AxAdmob.invalidateAll300x50();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
		AxAdmob.show300x50(1);
		assertEquals(2, count("AdMob", "banner loadAd 320x50 location=null"));

		// AppLovin reloads the shown banner on a timer of 90 s.
		AxAppLovin.show300x50(1);
		idle();
		// At 89 s only the first load is logged; 2 s more passes the 90 s timer and a second load
		// appears.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(89));
		assertEquals(1, count("AppLovin", "loadNextAd BANNER"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(2, count("AppLovin", "loadNextAd BANNER"));
	}

	@Test
	public void aBannerIsAttachedOnlyWhileItIsStillWanted() {
		AxInMobi.show300x50(1);
		// Invalidated before idle, so the load answer arrives after the banner is no longer wanted
		// and must not attach it.
		AxInMobi.invalidateAll300x50();
		idle();
		assertEquals(0, layout.getChildCount());
		// Expected to attach at once, without idle, using the ad that the first show loaded.
		AxInMobi.show300x50(1);
		assertEquals(1, layout.getChildCount());

		// A hidden request preloads; the later show attaches it at once.
		AxAdmob.request300x50(false, 3);
		idle();
		// Still one view: the hidden AdMob banner is loaded but not added.
		assertEquals(1, layout.getChildCount());
		AxAdmob.show300x50(3);
		assertEquals(2, layout.getChildCount());
	}
}
