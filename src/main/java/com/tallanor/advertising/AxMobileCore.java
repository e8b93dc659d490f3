/*
 * Wraps the MobileCore SDK behind a static singleton. initialize builds the instance, and its
 * constructor runs MobileCore.init with the stored activity. ShowOfferwall opens the offer wall on
 * that activity and reports the user's choice back to the script engine as a RunMacro call through
 * AXJNILib. Every static entry point does nothing until initialize has run.
 */
package com.tallanor.advertising;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.tallanor.axcore.AXJNILib;
import com.ironsource.mobilcore.CallbackResponse;
import com.ironsource.mobilcore.MobileCore;

public class AxMobileCore {
	private Context mContext;
	private Activity mActivity;
	RelativeLayout Layout;
	
	private String appid = "YOUR_MOBILECORE_APP_ID"; 

	private static AxMobileCore sInstance;
	
	public AxMobileCore(Context context, Activity activ, RelativeLayout _layout)
	{
		mContext = context;
		mActivity = activ;
		Layout = _layout;
		
		// Init runs from the constructor, so each new instance (one per new activity) initialises
		// the SDK again.
		MobileCore.init(mActivity, appid, MobileCore.LOG_TYPE.PRODUCTION);
		
	}

	/**
	 * The first call, and each call with a new activity, creates the instance. Later calls with
	 * the same activity are ignored.
	 */
	public static void initialize(
			Context context,
			Activity activ, RelativeLayout _layout) {
		if (sInstance == null || sInstance.mActivity != activ) {
			sInstance = new AxMobileCore(context, activ, _layout);
		}
	}

	/**
	 * Does nothing if initialize has not run yet.
	 */
	public static void ShowOfferwall() {
		if (sInstance != null) {
			MobileCore.showOfferWall(sInstance.mActivity, new CallbackResponse() {
		        @Override
		        public void onConfirmation(CallbackResponse.TYPE response){
		            // Any response other than AGREEMENT_AGREE is reported as an exit.
		            if(CallbackResponse.TYPE.AGREEMENT_AGREE == response){
		                	Log.e("AX", "UNINCENTIVE onConfirmation confirm");
		                	AXJNILib.postAxScript("RunMacro(UNINCENTIVE_CONFIRM)");
		            } else
		            {
		            	Log.e("AX", "UNINCENTIVE onConfirmation exit");
		            	AXJNILib.postAxScript("RunMacro(UNINCENTIVE_EXIT)");
		            }
		        }
		    });			
		}
	}

	public static void AxStop() {
		if (sInstance == null) {
			return;
		}
	}
	
	public static void Resume() {
		if (sInstance == null) {
			return;
		}
	}

}
