/*
 * Covers the offer walls and the currency paths: opening each network's wall, crediting earned
 * coins to the engine, and the cases that must credit nothing. Each test sets an amount on an SDK
 * class's static state (coinsEarned, waitingCredits, the Flurry wallet), triggers a request and
 * runs idle so that the answer posts. A credited amount appears as the third argument of a
 * RunMacro line.
 */
package com.tallanor.advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.flurry.android.AppCloudUser;
import com.flurry.android.FlurryWallet;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;

import java.util.Arrays;
import java.util.Collections;

import net.metaps.sdk.Factory;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

public class OfferwallTest extends AppTest {
	@Test
	public void offerWallsOpenAndSponsorPayCreditsItsResult() {
		AxFlurry.ShowOfferwall();
		idle();
		// Flurry's wall shows as a fullscreen ad only once its answer runs, hence the idle.
		assertTrue(logged("Flurry", "fullscreen ad shown"));

		AxMobileCore.ShowOfferwall();
		// MobileCore's wall is an alert dialog, shown at once.
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

		AxMetaps.ShowOfferwall();
		// Metaps starts its activity without asking for a result and passes the "device-7" set in
		// startApp as endUserId.
		Intent metaps = shadowOf(activity).getNextStartedActivity();
		assertEquals(Factory.ACTION_OFFER_WALL, metaps.getAction());
		assertEquals("device-7", metaps.getStringExtra("endUserId"));

		AxSponsorPay.ShowOfferwall();
		// SponsorPay starts for a result with OFFERWALL_REQUEST, so the result comes back through
		// MainActivity.onActivityResult.
		ShadowActivity.IntentForResult sponsorPay = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(AxSponsorPay.OFFERWALL_REQUEST, sponsorPay.requestCode);
		assertEquals("device-7", sponsorPay.intent.getStringExtra("userId"));
		SponsorPayPublisher.coinsEarned = 40;
		// This reaches onActivityResult, which calls AxSponsorPay.RequestNewCoins; the idle below
		// runs its answer, which posts the 40.
		shadowOf(activity).receiveResult(sponsorPay.intent, Activity.RESULT_OK, null);
		idle();
		assertEquals(Arrays.asList("RunMacro(EARNEDCURRENCY,0,40,TX1)"), engine());
	}

	@Test
	public void metapsCreditsAreRefusedWhileStoppedAndCreditedAfterResume() {
		Factory.waitingCredits.add(30);
		// While the activity is resumed, the waiting 30 is claimed and posted.
		AxMetaps.RequestNewCoins();
		idle();
		assertEquals(Arrays.asList("RunMacro(EARNEDCURRENCYPIPE2,0,30)"), engine());

		// After pause and stop, RequestNewCoins claims nothing: the engine still has one line and
		// the 12 stays waiting.
		controller.pause().stop();
		Factory.waitingCredits.add(12);
		AxMetaps.RequestNewCoins();
		idle();
		assertEquals(1, engine().size());
		assertEquals(Arrays.asList(12), Factory.waitingCredits);

		// After restart and resume, the next request takes the 12 and empties the list.
		controller.restart().resume();
		AxMetaps.RequestNewCoins();
		idle();
		assertEquals("RunMacro(EARNEDCURRENCYPIPE2,0,12)", engine().get(1));
		assertEquals(Collections.emptyList(), Factory.waitingCredits);
	}

	@Test
	public void flurryClaimsAWalletBalanceOfTwoOrMore() {
		// A balance of 1 is below two, so nothing is claimed and the balance stays at 1.
		FlurryWallet.credit("Steam Coins", 1);
		idle();
		assertEquals(Collections.emptyList(), engine());
		assertEquals(1, AppCloudUser.getCurrentUser().getInt("Steam Coins"));

		// 1 + 4 = 5 reaches two, so the whole 5 is claimed and the balance drops to 0.
		FlurryWallet.credit("Steam Coins", 4);
		idle();
		assertEquals(Arrays.asList("RunMacro(EARNEDCURRENCYPIPE2,0,5)"), engine());
		assertEquals(0, AppCloudUser.getCurrentUser().getInt("Steam Coins"));

		// A decrement that fails credits nothing and leaves the balance.
		offline();
		// 0 + 3 = 3 is enough to claim, but offline AppCloudUser.decrement answers NO_CONNECTION
		// before it checks the balance.
		FlurryWallet.credit("Steam Coins", 3);
		idle();
		assertEquals(1, engine().size());
		assertEquals(3, AppCloudUser.getCurrentUser().getInt("Steam Coins"));
	}

	@Test
	public void mobileCoreOfferPostsConfirmOrExit() {
		AxMobileCore.ShowOfferwall();
		// The positive button is expected to post UNINCENTIVE_CONFIRM and the second dialog's
		// negative button UNINCENTIVE_EXIT, in that order.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		AxMobileCore.ShowOfferwall();
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();
		assertEquals(Arrays.asList("RunMacro(UNINCENTIVE_CONFIRM)", "RunMacro(UNINCENTIVE_EXIT)"), engine());
	}

	@Test
	public void analyticEventIsLoggedWithFlurry() {
		AxFlurry.AnalyticEvent("RACE_WON");
		assertTrue(logged("Flurry", "event RACE_WON"));
	}

	@Test
	public void anUnreachableCurrencyServerCreditsNothing() {
		offline();
		SponsorPayPublisher.coinsEarned = 40;
		// Offline, the coin request fails with NO_CONNECTION, and the 40 set on coinsEarned is
		// never posted.
		AxSponsorPay.RequestNewCoins();
		idle();
		assertEquals(Collections.emptyList(), engine());
		assertTrue(logged("AX", "Request or Response Error: NO_CONNECTION"));
	}
}
