/*
 * Connects the SponsorPay SDK to the script engine through a static singleton built by initialize,
 * which registers the advertiser and sets the SPONSORPAYACTIVE global. Static entry points show
 * interstitials, launch the offer wall, poll coin deltas and manage one cached 320x50 banner view;
 * each does nothing before initialization. In the banner flow, request300x50 stores the wanted
 * alignment and show flag, then either reattaches the cached view or asks the SDK for a banner.
 * The SDK hands that banner to onSPOfferBannerAvailable, which passes it to setBanner. Coin deltas
 * are forwarded as an EARNEDCURRENCY macro, and SDK RuntimeExceptions are logged instead of
 * thrown.
 */
package com.tallanor.advertising;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.tallanor.axcore.AXJNILib;
import com.sponsorpay.sdk.android.advertiser.SponsorPayAdvertiser;
import com.sponsorpay.sdk.android.publisher.InterstitialLoader;
import com.sponsorpay.sdk.android.publisher.OfferBanner;
import com.sponsorpay.sdk.android.publisher.OfferBannerRequest;
import com.sponsorpay.sdk.android.publisher.SPOfferBannerListener;
import com.sponsorpay.sdk.android.publisher.SponsorPayPublisher;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerAbstractResponse;
import com.sponsorpay.sdk.android.publisher.currency.CurrencyServerDeltaOfCoinsResponse;
import com.sponsorpay.sdk.android.publisher.currency.SPCurrencyServerListener;

public class AxSponsorPay implements SPOfferBannerListener, SPCurrencyServerListener {
	private Context mContext;
	private Activity mActivity;
	RelativeLayout Layout;
	
	private String SkinName = "";
	private String CurrencyName = "Steam Coins";
	private String SponsorPayAppID = "YOUR_SPONSORPAY_APP_ID";
	private String SponsorPayAppSecurityToken = "YOUR_SPONSORPAY_SECURITY_TOKEN";
	/**
	 * Minimum number of seconds between banner requests while a cached banner is being reattached;
	 * it is multiplied by 1000 before being compared with the elapsed milliseconds.
	 */
	private long Banner300x50RefreshMax = 60L;
	private String InterstitialSkinName = null;
	private String InterstitialBackgroundURL = null;

	private static AxSponsorPay sInstance;

	/**
	 * ShowOfferwall starts the offer wall with this request code, so its result reaches the
	 * activity's onActivityResult under it.
	 */
	public static final int OFFERWALL_REQUEST = 255;

	/**
	 * Alignment code (1 to 9) from the last request300x50 call; setBanner reuses it when a banner
	 * arrives later.
	 */
	private int m_curAlignment;

	/**
	 * Time in milliseconds of the last banner request; starting at 0 means the first reattach
	 * always triggers a refresh.
	 */
	private long Banner300x50RefreshMaxTS = 0L;
	
	/**
	 * Cached banner view; it is kept after being removed from Layout so it can be shown again
	 * without a new request.
	 */
	View m_banner320x50 = null;
	/**
	 * True only while m_banner320x50 is a child of Layout; it guards removeView and prevents a
	 * second addView.
	 */
	boolean m_attched300x50ToView = false;
	/**
	 * Whether the banner should be visible; setBanner reads it to decide whether a banner that
	 * arrives later is attached.
	 */
	boolean m_show320x50now = false;
	
	public AxSponsorPay(Context context, Activity activ, RelativeLayout _layout)
	{
		mContext = context;
		mActivity = activ;
		Layout = _layout;
		try {
			SponsorPayAdvertiser.register(mContext, SponsorPayAppID);
			// Skipped if register throws, so the global is set only after a successful
			// registration.
			AXJNILib.SetGlobalValue("SPONSORPAYACTIVE", "TRUE");
		} catch (RuntimeException ex) {
			Log.d("AX", "Exception from Sponsorpay SDK" + ex.getMessage());
		}
		Log.d("AX", "SPONSORPAY INITIALIZED");
	}

	public static void initialize(
			Context context,
			Activity activ, RelativeLayout _layout) {
		// The first call, and each call with a new activity, creates the instance; later calls
		// with the same activity keep its context and layout.
		if (sInstance == null || sInstance.mActivity != activ) {
			sInstance = new AxSponsorPay(context, activ, _layout);
		}
	}

	/**
	 * Fractional anchor (0, 0.5 or 1 on each axis) that GetAlignment writes as a side effect for
	 * the chosen position.
	 */
	float pivotX;
	float pivotY;
	/**
	 * Codes 1 to 9 form a 3x3 grid, in columns: 1 to 3 are left (top, middle, bottom), 4 to 6 are
	 * centre and 7 to 9 are right. alignWithParent makes the ALIGN_* rules fall back to the
	 * parent. Any other code adds no rules, so RelativeLayout places the view at the top left and
	 * the pivot fields keep their old values.
	 */
	private RelativeLayout.LayoutParams GetAlignment(int align, int width, int height) {
		RelativeLayout.LayoutParams  cAlign = new RelativeLayout.LayoutParams(width, height);
		cAlign.alignWithParent = true;
		
    	switch (align)
    	{
    	case 1: // top left
    		cAlign.addRule(RelativeLayout.ALIGN_LEFT);
    		cAlign.addRule(RelativeLayout.ALIGN_TOP);
    		pivotX = 0;
        	pivotY = 0;
        	break;
    	case 2: // mid left
    		cAlign.addRule(RelativeLayout.ALIGN_LEFT);
    		cAlign.addRule(RelativeLayout.CENTER_VERTICAL);	
    		pivotX = 0;
        	pivotY = 0.5f;
        	break;
    	case 3: // bot left
    		cAlign.addRule(RelativeLayout.ALIGN_LEFT);
    		cAlign.addRule(RelativeLayout.ALIGN_BOTTOM);
    		pivotX = 0;
        	pivotY = 1;
        	break;
    	case 4: // top
    		cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL);
    		cAlign.addRule(RelativeLayout.ALIGN_TOP);
    		pivotX = 0.5f;
        	pivotY = 0;
        	break;
    	case 5: // center
    		cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL);
    		cAlign.addRule(RelativeLayout.CENTER_VERTICAL);
    		pivotX = 0.5f;
        	pivotY = 0.5f;
        	break;
    	case 6: // bot
    		cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL);
    		cAlign.addRule(RelativeLayout.ALIGN_BOTTOM);
    		pivotX = 0.5f;
        	pivotY = 1;
        	break;
    	case 7: // top right
    		cAlign.addRule(RelativeLayout.ALIGN_RIGHT);
    		cAlign.addRule(RelativeLayout.ALIGN_TOP);
    		pivotX = 1;
        	pivotY = 0;
        	break;
    	case 8: // mid right
    		cAlign.addRule(RelativeLayout.ALIGN_RIGHT);
    		cAlign.addRule(RelativeLayout.CENTER_VERTICAL);
    		pivotX = 1;
        	pivotY = 0.5f;
        	break;
    	case 9: // bot right
    		cAlign.addRule(RelativeLayout.ALIGN_RIGHT);
    		cAlign.addRule(RelativeLayout.ALIGN_BOTTOM);
    		pivotX = 1;
        	pivotY = 1;
        	break;
    	}
    	return cAlign;
 }
	
	
	// Interstitial
	public static void requestFullscreen(boolean showNow) {
		if (sInstance != null && showNow)
			showFullscreen();
	}
	
	public static void showFullscreen() {
		if (sInstance != null) {
			Log.e("AX", "Sponsorpay ShowInterstitial");
			try {
				// DEVICEUID from the engine's globals is the user id. The listener only logs, so
				// the engine is never told whether an interstitial appeared.
				SponsorPayPublisher.loadShowInterstitial(sInstance.mActivity,
						AXJNILib.GetGlobalValue("DEVICEUID"), 
						new InterstitialLoader.InterstitialLoadingStatusListener() {		
					@Override
					public void onInterstitialRequestError() {
						Log.d("AX", "onInterstitialRequestError");
					}
					@Override
					public void onNoInterstitialAvailable() {
						Log.d("AX", "onNoInterstitialAvailable");
					}
					@Override
					public void onInterstitialLoadingTimeOut() {
						Log.d("AX", "onInterstitialLoadingTimeOut");
					}
					@Override
					public void onWillShowInterstitial() {
						Log.d("AX", "onWillShowInterstitial");
					}
				},
				false,
						null,
						null,
						5,
						sInstance.SponsorPayAppID);
			} catch (RuntimeException ex) {
				Log.e("AX", "SponsorPay SDK Exception: " + ex.getMessage());
			}
		}
	}

	/**
	 * The offer wall result comes back to the activity's onActivityResult with request code
	 * OFFERWALL_REQUEST.
	 */
	public static void ShowOfferwall() {
		if (sInstance != null) {
			try {
				// The offer wall result returns to the activity's onActivityResult with request
				// code OFFERWALL_REQUEST.
				sInstance.mActivity.startActivityForResult(SponsorPayPublisher
						.getIntentForOfferWallActivity(sInstance.mContext,
								AXJNILib.GetGlobalValue("DEVICEUID"),
								false, 
								sInstance.SponsorPayAppID),
								OFFERWALL_REQUEST);
			} catch (RuntimeException e) {
				Log.d("AX", "Exception from Sponsorpay SDK" + e.getLocalizedMessage());
			}
		}
	}

	/**
	 * Detaches the banner and then drops the cached view, so the next request300x50 must fetch a
	 * new one from the SDK.
	 */
	public static void AxStop() {
		if (sInstance != null) {
			AxSponsorPay.invalidateAll300x50();
			
			sInstance.m_banner320x50 = null;
			sInstance.m_attched300x50ToView = false;
		}
	}
	
	/**
	 * Registers the advertiser again and sets SPONSORPAYACTIVE again, as the constructor does.
	 */
	public static void Resume() {
		if (sInstance != null) {
			try {
				SponsorPayAdvertiser.register(sInstance.mContext,
						sInstance.SponsorPayAppID);
				AXJNILib.SetGlobalValue("SPONSORPAYACTIVE", "TRUE");
			} catch (RuntimeException ex) {
				Log.d("AX",
						"Exception from Sponsorpay SDK" + ex.getMessage());
			}
		}
	}
	
	/**
	 * The answer arrives asynchronously at this instance's onSPCurrencyDeltaReceived or
	 * onSPCurrencyServerError.
	 */
	public static void RequestNewCoins() {
		if (sInstance != null) 
		{
		try {
			SponsorPayPublisher.requestNewCoins(sInstance.mContext, AXJNILib.GetGlobalValue("DEVICEUID"),
					sInstance, null, sInstance.SponsorPayAppSecurityToken, sInstance.SponsorPayAppID);
		} catch (RuntimeException ex) {
			Log.d("AX", "Resume() Exception from Sponsorpay SDK"
					+ ex.getMessage());
		} 		
		}		
	}	
	
	public static void show300x50(int align) {
		if (sInstance != null) 
		{
			AxSponsorPay.request300x50(true, align);
		}
	}

	/**
	 * Size is 320x50 dp converted to pixels; at density 2.0 that gives 640x100. Every call first
	 * detaches the banner and clears the show flag through invalidateAll300x50, then stores the
	 * new flag and alignment. If a banner is cached and show is true, it is reattached at once. If
	 * nothing is cached, a banner is requested whatever show is. If a banner is cached and show is
	 * false, the call only hides it.
	 */
	public static void request300x50(boolean show, int align) {
		if (sInstance != null) {
			try {
				float density = sInstance.mContext.getResources()
						.getDisplayMetrics().density;
				float sizeX = 320;
				float sizeY = 50;

				int width = (int) (sizeX * density);
				int height = (int) (sizeY * density);

				AxSponsorPay.invalidateAll300x50();

				sInstance.m_show320x50now = show;
				sInstance.m_curAlignment = align;
				if (sInstance.m_banner320x50 != null && sInstance.m_show320x50now) {
					sInstance.Layout.addView(sInstance.m_banner320x50, sInstance.GetAlignment(sInstance.m_curAlignment, width, height));
				
					// Refreshes only when the limit has passed. Example: last request at 0 ms and
					// now 61000 ms gives 61000 > 60000, so a new banner is requested and replaces
					// the attached one through setBanner.
					if (System.currentTimeMillis() - sInstance.Banner300x50RefreshMaxTS > sInstance.Banner300x50RefreshMax * 1000L) {
						SponsorPayPublisher.requestOfferBanner(sInstance.mContext, AXJNILib.GetGlobalValue("DEVICEUID"),
								sInstance, OfferBanner.SP_AD_SHAPE_320X50,
								sInstance.CurrencyName, sInstance.SponsorPayAppID);

						sInstance.Banner300x50RefreshMaxTS = System.currentTimeMillis();
					}
					sInstance.m_attched300x50ToView = true;
				} else if (sInstance.m_banner320x50 == null) {
					SponsorPayPublisher.requestOfferBanner(sInstance.mContext,
							AXJNILib.GetGlobalValue("DEVICEUID"), sInstance, OfferBanner.SP_AD_SHAPE_320X50,
							sInstance.CurrencyName, sInstance.SponsorPayAppID);

					sInstance.Banner300x50RefreshMaxTS = System.currentTimeMillis();
				}
			} catch (RuntimeException e) {
				Log.e("AX", "SponsorPay SDK Exception: ", e);
			}
		}
	}

	/**
	 * Clearing the show flag here also stops a banner that is still loading from being attached
	 * when it arrives. The cached view itself is kept.
	 */
	public static void invalidateAll300x50() {
		if (sInstance != null) {
			try {
				sInstance.m_show320x50now = false;
				if (sInstance.m_banner320x50 != null
						&& sInstance.m_attched300x50ToView) {
					sInstance.Layout.removeView(sInstance.m_banner320x50);
					sInstance.m_attched300x50ToView = false;
				}

			} catch (RuntimeException e) {
				Log.e("AX", "SponsorPay SDK Exception: ", e);
			}
		}
	}

	/**
	 * Runs when the SDK delivers a banner. It removes any attached view, replaces the cached view
	 * with the new one, and attaches it at the stored alignment only if showing is still wanted.
	 */
	public static void setBanner(OfferBanner banner) {
		if (sInstance != null) {
			try {
				float density = sInstance.mContext.getResources()
						.getDisplayMetrics().density;
				float sizeX = 320;
				float sizeY = 50;

				int width = (int) (sizeX * density);
				int height = (int) (sizeY * density);

				Log.e("AX", "SponsorPay banner loaded");
				if (sInstance.m_attched300x50ToView) {
					sInstance.Layout.removeView(sInstance.m_banner320x50);
					sInstance.m_attched300x50ToView = false;
				}
				// And add new banner if it needed.
				sInstance.m_banner320x50 = banner.getBannerView(sInstance.mActivity);

				// m_attched300x50ToView is always false at this point because of the removal
				// above, so only the show flag decides.
				if (!sInstance.m_attched300x50ToView && sInstance.m_show320x50now) {
					sInstance.Layout.addView(sInstance.m_banner320x50, sInstance.GetAlignment(sInstance.m_curAlignment, width, height));
					sInstance.m_attched300x50ToView = true;
				}
			} catch (RuntimeException e) {
				Log.e("AX", "SponsorPay SDK Exception: ", e);
			}
		}
	}
	
	/**
	 * Ignored: the cached banner and the flags stay as they were.
	 */
	@Override
	public void onSPOfferBannerNotAvailable(OfferBannerRequest request) {
	}

	/**
	 * Ignored as well; no retry is scheduled.
	 */
	@Override
	public void onSPOfferBannerRequestError(OfferBannerRequest request) {
	}
	
	@Override
	public void onSPOfferBannerAvailable(OfferBanner bannerToShow) {
		setBanner(bannerToShow);
	}

	@Override
	public void onSPCurrencyDeltaReceived(CurrencyServerDeltaOfCoinsResponse currencyServerResponse) {
		
		Log.d("AX","onSPCurrencyDeltaReceived:" + currencyServerResponse.getDeltaOfCoins() + " transID:" + currencyServerResponse.getLatestTransactionId() + ")");
		// Produces for example RunMacro(EARNEDCURRENCY,0,25,<transaction id>) for a delta of 25
		// coins.
		AXJNILib.postAxScript("RunMacro(EARNEDCURRENCY,0," + currencyServerResponse.getDeltaOfCoins() + "," + currencyServerResponse.getLatestTransactionId() + ")");
	}
	
	@Override
	public void onSPCurrencyServerError(CurrencyServerAbstractResponse currencyServerResponse) {
		Log.d("AX", "Request or Response Error: " + currencyServerResponse.getErrorType());
	}
	
}
