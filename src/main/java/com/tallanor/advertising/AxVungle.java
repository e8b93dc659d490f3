/*
 * Wraps the Vungle video SDK in a singleton built by initialize, which calls VunglePub.init and
 * registers the instance as the SDK's event listener. Static calls do nothing before
 * initialization. requestIncentiveVideo and requestFullscreen play a Vungle video when one is
 * available and otherwise hand off to AxHub backfill methods. Pause and Resume pass lifecycle
 * events to VunglePub, and onVungleView posts an EARNEDCURRENCYPIPE2 macro for a video that was
 * mostly watched.
 */
package com.tallanor.advertising;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.tallanor.axcore.AXJNILib;
import com.brightroll.androidsdk.Ad;
import com.vungle.sdk.VunglePub;

public class AxVungle implements VunglePub.EventListener {
	private Context mContext;
	private Activity mActivity;
	RelativeLayout Layout;

	private static AxVungle sInstance;
	
	String vungleAppId = "YOUR_VUNGLE_APP_ID";
	
	Ad m_fullscreenView;
	
	boolean m_adShowNow;
	long m_startTime; 
	boolean m_attched300x250ToView;
	boolean m_attched300x50ToView;
	
	private AxVungle(Context context, RelativeLayout _layout, Activity activ)
	{
		mContext = context;
		mActivity = activ;
		Layout = _layout;
		
		m_attched300x250ToView = false;
		m_attched300x50ToView = false;
		
		m_fullscreenView = null;
		
		m_adShowNow = false;
		m_startTime = System.currentTimeMillis();
				
		VunglePub.init(mContext, vungleAppId);
		VunglePub.setEventListener(this);
		
		Log.d("AX", "VUNGLE INITIALIZED");
	}

	public static void initialize(
			Context context,
			RelativeLayout _layout,
			Activity activ) {
		if (sInstance == null || sInstance.mActivity != activ) {
			// Only the first call, or one with a new activity, initialises the SDK. Later calls
			// just restart m_startTime.
			sInstance = new AxVungle(context, _layout, activ);
		} else
		{
			sInstance.m_startTime = System.currentTimeMillis();
		}
	}

	/**
	 * Starts at 0; onVungleView posts a reward only once this is above zero.
	 */
	int rewardAmount = 0;
	// Callbacks
	@Override
	public void onVungleAdEnd() {
		Log.e("AX", "vungle onVungleAdEnd");
	}
	
	@Override
  	public void onVungleAdStart() {
 		Log.e("AX", "vungle onVungleAdStart");
	}

	@Override
	public void onVungleView(double totalWatchedTimeMS, double totalLengthMS) {
		
		Log.e("AX", "onVungleView watched:" + totalLengthMS);
		
		// Reward only when at least 80% of the video was watched
		if ((totalWatchedTimeMS /  totalLengthMS) >= 0.8)
		{
			if (sInstance.rewardAmount > 0)
			{
				AXJNILib.postAxScript("RunMacro(EARNEDCURRENCYPIPE2,0," + rewardAmount + ")");
			}
		}
	}
	
	static public void Pause() {
		if (sInstance == null) {
			return;
		}
		VunglePub.onPause();
	}
	
	static public void Resume() {
		if (sInstance == null) {
			return;
		}

		VunglePub.onResume();
	}
	
	public static void requestIncentiveVideo() {
		if (sInstance == null) {
			return;
		}

		if (VunglePub.isVideoAvailable(true)) {
			VunglePub.displayIncentivizedAdvert(false);
		} else {
			Log.e("AX", "vungle isVideoAvailable false");
			AxHub.BackFillIncentiveVideo();
		}
	}
	
	/**
	 * When a video is available and showNow is false, nothing happens. When no video is available,
	 * AxHub backfill runs even if showNow is false.
	 */
	public static void requestFullscreen(boolean showNow) {	
		if (sInstance == null) {
			return;
		}
		
		if (VunglePub.isVideoAvailable(true)) {
			if (showNow)
			{
				Log.e("AX", "vungle requestFullscreen");
				VunglePub.displayAdvert();
			}
		} else {
			Log.e("AX", "vungle isVideoAvailable false");
			AxHub.BackfillFullscreen();
		}
	}
	
	/**
	 * Same as requestFullscreen(true), including the AxHub backfill when no video is available.
	 */
	public static void showFullscreen() {
		if (sInstance == null) {
			return;
		}
		
		requestFullscreen(true);
	}

}
