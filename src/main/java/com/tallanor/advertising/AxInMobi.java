/*
 * Wraps the InMobi SDK as a per-activity singleton that manages three ad slots: a 300x250 banner,
 * a 320x50 banner and a fullscreen interstitial, with the banners placed in the supplied
 * RelativeLayout. The public entry points are static and act on sInstance. Each request path first
 * calls initAdRequestIfNeeded, so one shared IMAdRequest is reused. Loads are asynchronous: two
 * listeners receive the results. They attach the 320x50 banner once its first ad arrives, show a
 * pending interstitial, and send failures to AxHub's backfill method for the matching slot. The
 * attach flags record whether each banner is currently a child of Layout, so a view is not added
 * twice or removed when absent.
 */
package com.tallanor.advertising;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.inmobi.androidsdk.IMAdInterstitial;
import com.inmobi.androidsdk.IMAdInterstitialListener;
import com.inmobi.androidsdk.IMAdListener;
import com.inmobi.androidsdk.IMAdRequest;
import com.inmobi.androidsdk.IMAdView;

public class AxInMobi {
	private static AxInMobi sInstance = null;
	private Context mContext;
	private Activity mActivity;
	RelativeLayout Layout;
	private boolean TestMode = false;

	String InMobiAppID = "YOUR_INMOBI_APP_ID";
	/**
	 * Applied to the 320x50 banner both when it is created and on each show request.
	 */
	private int BannerRefreshRate = -1;
	/**
	 * Age in seconds after which a re-shown 320x50 banner loads a new ad; it is multiplied by 1000
	 * for the millisecond comparison.
	 */
	private int Banner300x50RefreshMax = 60; 	//Refresh ads every 60 s

	boolean m_attched300x250ToView;
	boolean m_attched300x50ToView;
	IMAdView m_banner320x50;
	IMAdView m_banner300x250;
	IMAdInterstitial m_fullscreenView;
	/**
	 * Set by the first completed 320x50 load and never cleared. Until then, show requests only
	 * record a pending show.
	 */
	boolean m_canShow300x50;
	boolean m_adShowNow;
	/**
	 * True while a 320x50 show is requested, so a load that completes later can still attach the
	 * banner.
	 */
	boolean m_show320x50;
	boolean mHas300x50Ad = false;
	/**
	 * Time of the last 320x50 load while shown; -1 means it was loaded hidden and has not yet been
	 * shown.
	 */
	long m_lastBannerRequestTS = 0;
	/**
	 * Remembered so that onAdRequestCompleted can attach a banner at the position given by the
	 * last request.
	 */
	int m_curBanner320x50Align = 0;

	IMAdRequest m_AdRequest = null;

	private IMAdListener mIMAdListener = new IMAdListener() {
		@Override
		public void onShowAdScreen(IMAdView adView) {
			Log.d("AX", "INMOBI:onShowAdScreen");
		}

		@Override
		public void onDismissAdScreen(IMAdView adView) {
		}

		@Override
		public void onAdRequestFailed(IMAdView adView, IMAdRequest.ErrorCode errorCode) {
			Log.i("AX", "InMobiAdActivity-> onAdRequestFailed, adView: "
					+ adView + " ,errorCode: " + errorCode);

			// The listener is shared by both banners, so view identity decides which slot to
			// backfill.
			if (adView == sInstance.m_banner300x250) {
				AxHub.Backfill300x250();
			} else if (adView == sInstance.m_banner320x50) {
				AxHub.Backfill300x50();
			}
			Log.d("AX", "INMOBI: 320x50 request backfilling");
		}

		@Override
		public void onAdRequestCompleted(IMAdView adView) {
			Log.d("AX", "INMOBI:onAdRequestCompleted");
			if (adView == sInstance.m_banner320x50) {
				mHas300x50Ad = true;
				// Only the first completion can attach the banner here; later loads leave
				// placement to request300x50.
				if (!sInstance.m_canShow300x50) {
					sInstance.m_canShow300x50 = true;
					if (sInstance.m_show320x50) {
						// Converts the dp size to pixels; for example, density 2.0 gives 640x100.
						float scale = sInstance.mContext.getResources()
								.getDisplayMetrics().density;
						float sizex = 320;
						float sizey = 50;
						int pixelsx = (int) (sizex * scale);
						int pixelsy = (int) (sizey * scale);
						sInstance.m_attched300x50ToView = true;
						sInstance.Layout.addView(sInstance.m_banner320x50,
								sInstance.GetAlignment(sInstance.m_curBanner320x50Align,
										pixelsx, pixelsy));
					}
				}
			}
		}

		@Override
		public void onLeaveApplication(IMAdView adView) {
		}
	};

	private IMAdInterstitialListener mIMAdInListener = new IMAdInterstitialListener() {
		@Override
		public void onShowAdScreen(final IMAdInterstitial adInterstitial) {
		}

		@Override
		public void onDismissAdScreen(final IMAdInterstitial adInterstitial) {
		}

		@Override
		public void onAdRequestFailed(final IMAdInterstitial adInterstitial,
				IMAdRequest.ErrorCode errorCode) {
			AxHub.BackfillFullscreen();
			Log.d("AX", "INMOBI: Fullscreen request backfilling");
		}

		@Override
		public void onAdRequestLoaded(final IMAdInterstitial adInterstitial) {
			Log.i("AX",
					"InMobiAdActivity-> onAdRequestLoaded, adInterstitial: "
							+ adInterstitial);
			// A loaded interstitial is shown at once only if the request asked for it; otherwise
			// showFullscreen shows it later when its state is READY.
			if (sInstance.m_adShowNow) {
				sInstance.m_fullscreenView.show();
			}
		}

		@Override
		public void onLeaveApplication(final IMAdInterstitial adInterstitial) {
		}
	};

	private AxInMobi(Context context, RelativeLayout aLayout, Activity activity) {
		mContext = context;
		mActivity = activity;
		Layout = aLayout;

		m_attched300x250ToView = m_attched300x50ToView = false;
		m_banner320x50 = m_banner300x250 = null;
		m_fullscreenView = null;
		m_canShow300x50 = false;
		m_adShowNow = m_show320x50 = false;
		
		Log.d("AX", "INMOBI INITIALIZED");
	}

	public static void initialize(Context context, RelativeLayout aLayout,
			Activity activity) {
		if (sInstance == null || sInstance.mActivity != activity) {
			sInstance = new AxInMobi(context, aLayout, activity);
		}
	}

	/**
	 * Positions on a 3×3 grid: 1–3 left, 4–6 centred horizontally, 7–9 right, each trio running
	 * top, centre, bottom. For example, 3 is bottom-left. Values outside 1–9 set the size only.
	 */
	private RelativeLayout.LayoutParams GetAlignment(int align, int sizex,
			int sizey) {
		RelativeLayout.LayoutParams cAlign = new RelativeLayout.LayoutParams(
				sizex, sizey);
		cAlign.alignWithParent = true;

		switch (align) {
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
			cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
			cAlign.addRule(RelativeLayout.ALIGN_TOP, RelativeLayout.TRUE);
			break;
		case 5:
			cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
			cAlign.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
			break;
		case 6:
			cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL,
					RelativeLayout.TRUE);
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

	/**
	 * Builds the shared request once with the TestMode flag, and later calls reuse it. This reads
	 * sInstance without a check, so callers test it for null first.
	 */
	public static void initAdRequestIfNeeded() {
		if (sInstance.m_AdRequest == null) {
			sInstance.m_AdRequest = new IMAdRequest();
			sInstance.m_AdRequest.setTestMode(sInstance.TestMode);
		}
	}

	public static void request300x250(boolean show, int align) {
		if (sInstance == null) {
			return;
		}

		initAdRequestIfNeeded();

		float scale = sInstance.mContext.getResources().getDisplayMetrics().density;
		float sizex = 300;
		float sizey = 250;
		int pixelsx = (int) (sizex * scale);
		int pixelsy = (int) (sizey * scale);
		
		// Each request discards the previous 300x250 view, detaching it if needed, so a fresh view
		// and a fresh load are used every time.
		invalidateAll300x250();
		Log.d("AX", "INMOBI: Request 300x250");
		// ad unit 10: 300x250
		sInstance.m_banner300x250 = new IMAdView(sInstance.mActivity,
				10, sInstance.InMobiAppID);
		sInstance.m_banner300x250.setIMAdListener(sInstance.mIMAdListener);
		sInstance.m_banner300x250.setRefreshInterval(-1);
		sInstance.m_banner300x250.setIMAdRequest(sInstance.m_AdRequest);
		sInstance.m_banner300x250.loadNewAd();
		// With show true, the view is attached straight away, before its ad has loaded.
		if (show) {
			sInstance.m_attched300x250ToView = true;
			sInstance.Layout.addView(sInstance.m_banner300x250,
					sInstance.GetAlignment(align, pixelsx, pixelsy));
		}		
	}
	/**
	 * Reuses an existing 300x250 view, attaching it only if it is not already attached; if it is
	 * attached, align is ignored. With no view, it requests and shows in one step.
	 */
	public static void show300x250(int align) {
		if (sInstance == null) {
			return;
		}
		float scale = sInstance.mContext.getResources()
				.getDisplayMetrics().density;
		float sizex = 300;
		float sizey = 250;
		int pixelsx = (int) (sizex * scale);
		int pixelsy = (int) (sizey * scale);
		
		if (sInstance.m_banner300x250 == null) {
			request300x250(true, align);
		} else if (!sInstance.m_attched300x250ToView) {
			sInstance.m_attched300x250ToView = true;
			sInstance.Layout.addView(sInstance.m_banner300x250,
					sInstance.GetAlignment(align, pixelsx, pixelsy));
		}
	}

	public static void invalidateAll300x250() {
		if (sInstance == null || sInstance.m_banner300x250 == null) {
			return;
		}
		if (sInstance.m_attched300x250ToView) {
			sInstance.Layout.removeView(sInstance.m_banner300x250);
			sInstance.m_attched300x250ToView = false;
		}
		sInstance.m_banner300x250.invalidate();
		sInstance.m_banner300x250 = null;
	}

	public static void request300x50(boolean show, int align) {
		if (sInstance == null) {
			return;
		}
		initAdRequestIfNeeded();
		float scale = sInstance.mContext.getResources()
				.getDisplayMetrics().density;
		float sizex = 320;
		float sizey = 50;
		int pixelsx = (int) (sizex * scale);
		int pixelsy = (int) (sizey * scale);

		Log.d("AX", "INMOBI: Request 300x50");

		try {
			// The 320x50 view is created once and then reused. An existing attached view is
			// detached so it can be re-added with the new alignment below.
			if (sInstance.m_banner320x50 == null) {
				// ad unit 15: 320x50
				sInstance.m_banner320x50 = new IMAdView(
						sInstance.mActivity,
						15,
						sInstance.InMobiAppID);

				sInstance.m_banner320x50.setIMAdListener(sInstance.mIMAdListener);
				sInstance.m_banner320x50.setRefreshInterval(sInstance.BannerRefreshRate);
				sInstance.m_banner320x50.setIMAdRequest(sInstance.m_AdRequest);
				sInstance.m_banner320x50.loadNewAd();
				if (show) {
					sInstance.m_lastBannerRequestTS = System
							.currentTimeMillis();
				} else {
					sInstance.m_lastBannerRequestTS = -1;
				}
				Log.d("AX", "INMOBI: loadNewAd called 300x50");
			} else if (sInstance.m_attched300x50ToView) {
				sInstance.Layout.removeView(sInstance.m_banner320x50);
				sInstance.m_attched300x50ToView = false;
			}

			sInstance.m_curBanner320x50Align = align;
			// Cleared here and set again only when show is true, so a hidden request cancels a
			// pending show.
			sInstance.m_show320x50 = false;

			if (show) {
				sInstance.m_banner320x50.setRefreshInterval(sInstance.BannerRefreshRate);
				sInstance.m_show320x50 = true;
				// If no ad has loaded yet, attaching is left to onAdRequestCompleted.
				if (sInstance.m_canShow300x50) {
					sInstance.m_attched300x50ToView = true;
					sInstance.Layout.addView(sInstance.m_banner320x50,
							sInstance.GetAlignment(align, pixelsx, pixelsy));

					// The first show after a hidden load starts the refresh clock without
					// reloading.
					if (sInstance.m_lastBannerRequestTS == -1) {
						sInstance.m_lastBannerRequestTS = System
								.currentTimeMillis();
					}

					// Check if the ad needs to be refreshed
					else if (System.currentTimeMillis()
							- sInstance.m_lastBannerRequestTS > sInstance.Banner300x50RefreshMax * 1000) {
						Log.d("AX", "INMOBI: loadNewAd called 300x50");
						sInstance.m_banner320x50.setIMAdRequest(sInstance.m_AdRequest);						
						sInstance.m_banner320x50.loadNewAd();
						sInstance.m_lastBannerRequestTS = System
								.currentTimeMillis();
					}
				}
			}
		} catch (Exception e) {
			// Any exception ends the call silently, leaving the flags as far as they were set.
			return;
		}
	}

	public static void show300x50(int align) {
		if (sInstance == null) {
			return;
		}

		request300x50(true, align);
	}

	/**
	 * Becomes true on the first 320x50 load completion, and nothing in this class resets it.
	 */
	public static boolean Has3020x50Ad() {
		if (sInstance == null) {
			return false;
		}
		return sInstance.mHas300x50Ad;
	}

	/**
	 * Hides the 320x50 banner without destroying it: the pending show is cancelled, the view is
	 * detached and auto-refresh is turned off. The view object stays for reuse by the next
	 * request300x50.
	 */
	public static void invalidateAll300x50() {
		if (sInstance == null) {
			return;
		}
		sInstance.m_show320x50 = false;
		if (sInstance.m_banner320x50 == null) {
			return;
		}
		if (sInstance.m_attched300x50ToView) {
			sInstance.Layout.removeView(sInstance.m_banner320x50);
			sInstance.m_attched300x50ToView = false;
		}
		sInstance.m_banner320x50.setRefreshInterval(-1);
	}
	
	public static void requestFullscreen(boolean shownow) {
		if (sInstance == null) {
			return;
		}
		initAdRequestIfNeeded();
		
		Log.d("AX", "INMOBI: requestFullscreen");
		// The interstitial object is created once, and later calls reload into the same object.
		if(sInstance.m_fullscreenView == null) {
			try {
				sInstance.m_fullscreenView = new IMAdInterstitial(
						sInstance.mActivity, sInstance.InMobiAppID);
				sInstance.m_fullscreenView.setIMAdInterstitialListener(sInstance.mIMAdInListener);
			}
			catch(Exception e) {
			}
		}
		sInstance.m_adShowNow = shownow;
		sInstance.m_fullscreenView.loadNewAd(sInstance.m_AdRequest);
	}
	
	/**
	 * Marks show-now and then either creates and loads an interstitial or shows one that is
	 * already READY. If a load is still running, the flag makes onAdRequestLoaded show it when it
	 * arrives.
	 */
	public static void showFullscreen() {
		if (sInstance == null) {
			return;
		}
		sInstance.m_adShowNow = true;
		
		if(sInstance.m_fullscreenView == null) {
			requestFullscreen(true);
		}
		else if(sInstance.m_fullscreenView.getState() == IMAdInterstitial.State.READY) {
			sInstance.m_fullscreenView.show();				            
		}
	}
}
