/*
 * Wraps the Flurry SDK as a per-activity singleton that runs an analytics session, fetches and
 * shows a fullscreen ad in one named ad space, and turns wallet currency into in-game coins. The
 * static entry points all act on sInstance and do nothing while it is null, including after a
 * failed setup. Fetches go out through fetchAd, and the SDK answers with spaceDidReceiveAd, which
 * displays the ad, or with spaceDidFailToReceiveAd, which hands over to AxHub's fullscreen
 * backfill. Wallet updates reach onValueUpdated, which calls RequestNewCoins to withdraw the
 * balance and post it to the script engine. Pause and Resume are meant to bracket each other,
 * ending and restarting the session, listener and observer.
 */
package com.tallanor.advertising;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tallanor.axcore.AXJNILib;
import com.flurry.android.AppCloudUser;
import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAppCloud;
import com.flurry.android.FlurryWallet;
import com.flurry.android.FlurryWalletHandler;
import com.flurry.android.FlurryWalletInfo;
import com.flurry.android.responses.AppCloudCommonOperationResponseHandler;
import com.flurry.android.responses.AppCloudError;

public class AxFlurry implements FlurryAdListener, FlurryWalletHandler {
	private static AxFlurry sInstance = null;
	private Context mContext;
	private Activity mActivity;
	View mBanner;
	RelativeLayout Layout;
	/**
	 * Container passed to every fetch, display and remove call for the fullscreen space; it is
	 * created once per instance.
	 */
	FrameLayout mFSLayout;
	/**
	 * Read by initialize right after construction to decide whether this instance is kept.
	 */
	boolean InitSuccess;
	
	String adFlurryApiKey = "YOUR_FLURRY_API_KEY";
	String adCurrencyName = "Steam Coins";
	/**
	 * The only ad space this class fetches and displays; spaceDidReceiveAd compares incoming names
	 * against it, ignoring case.
	 */
	String adSpaceName = "STEAMFS1";
	
	long m_startTime;
	
	private AxFlurry(Context context, RelativeLayout aLayout, Activity activity) {
		mContext = context;
		mActivity = activity;
		Layout = aLayout;
		m_startTime = System.currentTimeMillis();
		// Any exception while creating the container, starting the session or registering
		// listeners marks the instance as failed.
		try {
			
			mFSLayout = new FrameLayout(mActivity);
			
			FlurryAgent.onStartSession(mContext, adFlurryApiKey);
			FlurryAds.setAdListener(this);
			FlurryAppCloud.initAppCloudModule(mContext);
			// The wallet observer is registered only when the currency name is non-empty.
			if(adCurrencyName.length() > 0) {
				FlurryWallet.addObserverForCurrencyKey(adCurrencyName, this);
			}
			Log.d("AX","FLURRY INITIALIZED");
			
			InitSuccess = true;
		} catch (Exception e) {
			Log.d("AX","FLURRY FAILED INITIALIZE");
			InitSuccess = false;
		}
	}

	public static void initialize(Context context, RelativeLayout aLayout, Activity activity) {
		// A new instance is built on the first call or when a different activity is passed. A
		// failed build leaves sInstance null, so every static entry point becomes a no-op until a
		// later initialize succeeds.
		if (sInstance == null || sInstance.mActivity != activity) {
			sInstance = new AxFlurry(context, aLayout, activity);
			if(!sInstance.InitSuccess) {
				sInstance = null;
			}
		}
		else {
			// Repeat calls with the same activity keep the existing session and only restart the
			// start time.
			sInstance.m_startTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * Maps align 1–9 onto a 3×3 grid in the parent: 1–3 are on the left, 4–6 are centred
	 * horizontally and 7–9 are on the right, and each trio runs top, centre, bottom. For example,
	 * 8 places the view at the right edge, vertically centred. Any other value returns params that
	 * carry the size only, with no placement rules.
	 */
	private RelativeLayout.LayoutParams GetAlignment(int align, int sizex, int sizey) {
		RelativeLayout.LayoutParams cAlign = new RelativeLayout.LayoutParams(sizex, sizey);
		cAlign.alignWithParent = true;

		switch(align)
		{
		case 1:
			cAlign.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
			cAlign.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
			break;
		case 2:
			cAlign.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
			cAlign.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			break;
		case 3:
			cAlign.addRule(RelativeLayout.ALIGN_LEFT, RelativeLayout.TRUE);
			cAlign.addRule(RelativeLayout.ALIGN_BOTTOM, RelativeLayout.TRUE);
			break;
		case 4:
			cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			cAlign.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
			break;
		case 5:
			cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			cAlign.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			break;
		case 6:
			cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
			cAlign.addRule(RelativeLayout.ALIGN_BOTTOM, RelativeLayout.TRUE);
			break;
		case 7:
			cAlign.addRule(RelativeLayout.ALIGN_RIGHT, RelativeLayout.TRUE);
			cAlign.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
			break;
		case 8:
			cAlign.addRule(RelativeLayout.ALIGN_RIGHT, RelativeLayout.TRUE);
			cAlign.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			break;
		case 9:
			cAlign.addRule(RelativeLayout.ALIGN_RIGHT, RelativeLayout.TRUE);
			cAlign.addRule(RelativeLayout.ALIGN_BOTTOM, RelativeLayout.TRUE);
			break;
		}
		
		return cAlign;
	}

	public static void Pause() {
		if (sInstance != null) {
			try {
				// Exceptions from removing the ad are swallowed so that the observer, the listener
				// and the session are still torn down below.
				FlurryAds.removeAd(sInstance.mContext, sInstance.adSpaceName, sInstance.mFSLayout);
			}
			catch(Exception e) {
				
			}
			FlurryWallet.removeObserversForCurrencyKey(sInstance.adCurrencyName);
			FlurryAds.setAdListener(null);
			FlurryAgent.onEndSession(sInstance.mContext);
		}
	}

	public static void Resume() {
		if (sInstance != null) {
			try {
				// Restores what Pause removed: the session, the ad listener and the wallet
				// observer. Any exception stops the remaining steps silently.
				FlurryAgent.onStartSession(sInstance.mContext, sInstance.adFlurryApiKey);
				FlurryAds.setAdListener(sInstance);
				FlurryWallet.addObserverForCurrencyKey(sInstance.adCurrencyName, sInstance);
			}
			catch(Exception e) {
				
			}
		}
	}

	public static void postIncentiveOffer() {
		if(sInstance == null) return;
	}

	@Override
	public void onAdClicked(String adSpace) {
	}

	@Override
	public void onAdClosed(String adSpace) {
	}

	@Override
	public void onAdOpened(String adSpace) {
	}

	@Override
	public void onApplicationExit(String adSpace) {
		
	}

	@Override
	public void onRenderFailed(String adSpace) {

	}

	@Override
	public void onVideoCompleted(String adSpace) {
	}

	@Override
	public boolean shouldDisplayAd(String adSpace, FlurryAdType type) {
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd(String adSpace) {
		Log.d("AX","Flurry Backfilling");
		AxHub.BackfillFullscreen();
	}

	@Override
	public void spaceDidReceiveAd(String adSpace) {
		Log.e("AX", "spaceDidReceiveAd: "+adSpace);
		// Ads for other space names are logged and ignored; a matching ad is displayed into the
		// shared fullscreen container.
		if(adSpace.compareToIgnoreCase(adSpaceName) == 0) {
			FlurryAds.displayAd(sInstance.mContext, adSpace, sInstance.mFSLayout);
		}
	}

	@Override
	public void onValueUpdated(FlurryWalletInfo info) {
		Log.d("AX", "Received  " + info.getCurrencyAmount() + "  " + info.getCurrencyKey());
		// Any wallet change triggers a withdrawal of the full balance rather than using the amount
		// in info.
		RequestNewCoins();
	}
	
	public static void ShowOfferwall() {
		if (sInstance != null) {
			try {
				FlurryAds.fetchAd(sInstance.mContext, sInstance.adSpaceName, sInstance.mFSLayout, FlurryAdSize.FULLSCREEN);
			}
			catch(Exception e) {

			}
		}
	}
	
	public static void requestFullscreen(boolean showNow) {
		if (sInstance != null) {
			// With showNow false nothing is fetched, so the call has no effect.
			if(showNow) {
				Log.e("AX", "requestFullscreen");
				FlurryAds.fetchAd(sInstance.mContext, sInstance.adSpaceName, sInstance.mFSLayout, FlurryAdSize.FULLSCREEN);
			}
		}
	}
	
	public static void showFullscreen() {
		if (sInstance != null) {
            // Display is not immediate: it happens only when the fetch completes and
            // spaceDidReceiveAd fires.
            requestFullscreen(true); 
		}
	}
	
	public static void AnalyticEvent(String event) {
		if (sInstance != null) {
			try {
				FlurryAgent.logEvent(event);				
			}
			catch(Exception e) {
			}
		}
	}

	@Override
	public void onError(AppCloudError cloudError) {
		Log.d("AX","the Error ("+cloudError.getErrorCode()+" )  in fetching the reward "+cloudError.getErrorMessage());
	}
	
	/**
	 * Reads the current user's balance of adCurrencyName and decrements it by that whole amount.
	 * Only after the server reports success is the amount posted to the native script, so a failed
	 * decrement posts nothing. Example: a balance of 5 leads to decrement(5), and on success
	 * RunMacro is sent with 5. numCoins is final so that the callback can use it.
	 */
	public static void RequestNewCoins() {
		if(sInstance == null) return;
		Log.e("AX","Flurry new coins request");
		try
		{
			AppCloudUser walletUser = AppCloudUser.getCurrentUser();
			final int numCoins = walletUser.getInt(sInstance.adCurrencyName);
			Log.e("AX","Flurry new coins request:"+numCoins);
			if(numCoins > 1)
			{
				Log.e("AX","Flurry has coins currently:"+numCoins);
				walletUser.decrement(sInstance.adCurrencyName, numCoins, new AppCloudCommonOperationResponseHandler() {
					public void onOperationSucceed() {
						Log.e("AX","FLURRY earned currency:"+numCoins);

						AXJNILib.postAxScript("RunMacro(EARNEDCURRENCYPIPE2,0,"+numCoins+")");
					}

					public void onError(AppCloudError appCloudError) {
						Log.e("AX","the Error ("+appCloudError.getErrorCode()+" )  while decrementing the reward  "+appCloudError.getErrorMessage());
					}
				});
			}
		}
		catch(Exception e) {
			// Failures to get the user, read the balance or start the decrement are logged here,
			// and no coins are posted.
			Log.e("AX","Exception while decrementing the reward "+e.getMessage());
		}
	}
}
