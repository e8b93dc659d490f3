/*
 * Connects the Metaps offer-wall SDK to the game: it opens the offer wall for this device's
 * identifier and receives rewards through the Receiver callbacks. initialize keeps one instance
 * per activity. RequestNewCoins asks the SDK to run its install report, and rewards then arrive
 * through retrieve. AxStop and Resume toggle a flag that decides whether retrieve passes rewards
 * to the script engine or declines them.
 */
package com.tallanor.advertising;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.tallanor.axcore.AXJNILib;

import net.metaps.sdk.Factory;
import net.metaps.sdk.Offer;
import net.metaps.sdk.Receiver;

public class AxMetaps implements Receiver {
	
	private static AxMetaps sInstance = null;
	private Context mContext;
	private Activity mActivity;
	private String ENDUSERID = null;
	private String SCENARIO =null;
	private boolean InitializeX;
	private boolean Stopped; 
	
    private static final String APPLICATION_ID = "YOUR_METAPS_APPLICATION_ID";
    private static final String APPLICATION_KEY = "YOUR_METAPS_APPLICATION_KEY";
    private static final String CLIENT_ID = "YOUR_METAPS_CLIENT_ID";
    private static final int SDK_MODE = 0;

	public AxMetaps(Context aContext, Activity activity) {
		mContext = aContext;
		mActivity = activity;
		InitializeX = false;
		Stopped = false;
		// The end-user id comes from AxHub, and the scenario is fixed for every offer-wall launch.
		ENDUSERID = AxHub.GetUniqueIdentifier();
		SCENARIO = "REWARD01";
		
		try {
			// Initialization errors are only logged; the instance is still kept by initialize.
			Factory.initialize(mActivity, this, CLIENT_ID, APPLICATION_ID, APPLICATION_KEY, SDK_MODE);
			Log.d("AX","METAPS INITIALIZED");
		} catch (Exception e) {
		    e.printStackTrace();
			Log.e("AX","Metaps Initializing Error:"+e.getMessage());
		}
	}

	public static void initialize(Context context, Activity activity) {
		if (sInstance == null || sInstance.mActivity != activity) {
			sInstance = new AxMetaps(context, activity);
		}
	}

	public static void ShowOfferwall()
	{
		if(sInstance == null) return;
		Log.e("AX","METAPS called ShowOfferwall MetapsFactory.getIntent");
		try {
			Factory.launchOfferWall(sInstance.mActivity, sInstance.ENDUSERID, sInstance.SCENARIO);
		} catch (Exception e) {
		    e.printStackTrace();
			Log.e("AX","Metaps Show offerwall Error:"+e.getMessage());
		}
	}
	
	public static void Resume()
	{
		if(sInstance == null) return;
		Log.e("AX","METAPS called Resume");
		sInstance.Stopped = false;
	}
	
	public static void AxStop()
	{
		if(sInstance == null) return;
		Log.e("AX","METAPS called Stop");
		sInstance.Stopped = true;
	}
	
	public static void RequestNewCoins() {
		if(sInstance == null) return;
		Log.e("AX","Metaps new coins request");
		try {
			Factory.runInstallReport();
		} catch (Exception e) {
		    e.printStackTrace();
			Log.e("AX","Metaps request coins Error:"+e.getMessage());
		}
	}

	@Override
	public boolean finalizeOnError(Offer offer) {
		Log.e("AX","Metaps:errors "+offer.getErrorCode());
		return false;
	}

	@Override
	public boolean retrieve(int currencyAmount, Offer offer) {
		Log.e("AX","METAPS retrieve called:"+currencyAmount);
		boolean success = true;
		if(currencyAmount > 0)
		{
			if(!sInstance.Stopped) {
				Log.e("AX","METAPS earned currency:"+currencyAmount);
				
				AXJNILib.postAxScript("RunMacro(EARNEDCURRENCYPIPE2,0,"+currencyAmount+")");
			}
			else
			{
				success = false;
				Log.e("AX","METAPS earned currency not applying yet:"+currencyAmount);
			}
		}
		return success;
	}
}
