/*
 * Wraps the AdColony SDK behind static calls that all act on one shared instance, which initialize
 * builds per activity and which registers itself for availability and reward callbacks.
 * postIncentiveOffer plays a rewarded video with confirmation and result dialogs, and
 * requestFullscreen or showFullscreen plays a plain video from the same zone. When AdColony has no
 * ad to play, both hand the slot to AxHub's backfill calls instead. A granted reward reaches the
 * native side as a script string through AXJNILib, and Pause and Resume forward the activity
 * lifecycle to AdColony. Every other static call does nothing until initialize has run.
 */
package com.tallanor.advertising;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.tallanor.axcore.AXJNILib;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdAvailabilityListener;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.jirbo.adcolony.AdColonyVideoAd;

public class AxAdColony implements AdColonyAdListener, AdColonyV4VCListener, AdColonyAdAvailabilityListener
{
    private static AxAdColony sInstance = null;
    private Context mContext;
    private Activity mActivity;
    /**
     * App ID passed to AdColony.configure; zone1 below is the only zone, used for every video this
     * class builds.
     */
    String adColonyID = "YOUR_ADCOLONY_APP_ID";
    String zone1 = "YOUR_ADCOLONY_ZONE_ID";
    boolean m_adShowNow;
    long m_startTime;
    RelativeLayout Layout;
    boolean m_attched300x250ToView;
    boolean m_attched300x50ToView;
    AdColonyV4VCAd v4vc_ad;

    /**
     * The first call, and each call with a new activity, builds the instance and configures
     * AdColony. Later calls with the same activity only reset m_startTime.
     */
    static public void initialize(Context context, RelativeLayout in_Layout, Activity in_activity)
    {
        if (sInstance == null || sInstance.mActivity != in_activity)
        {
            sInstance = new AxAdColony(context,in_Layout,in_activity);
        }
        else
        {
            sInstance.m_startTime = System.currentTimeMillis();
        }
    }


    private AxAdColony(Context context, RelativeLayout in_Layout, Activity in_activity)
    {
        mContext = context;
        mActivity = in_activity;
        Layout = in_Layout;
        m_attched300x250ToView = false;
        m_attched300x50ToView = false;
        m_adShowNow = false;
        m_startTime = System.currentTimeMillis();
        // Reached once per activity, because only then does initialize run the constructor.
        AdColony.configure( mActivity,"version:1.0,store:google", adColonyID, zone1);

        AdColony.addAdAvailabilityListener( this );
        AdColony.addV4VCListener( this );
        Log.d("AX", "ADCOLONY INITIALIZED");
    }

    /**
     * Both lifecycle calls are skipped before initialize, so AdColony is never paused or resumed
     * before it is configured.
     */
    public static void Pause()
    {
        if(sInstance != null)
        {
            AdColony.pause();
        }
    }


    public static void Resume()
    {

        if(sInstance != null)
        {
            // Resume needs the activity stored by initialize.
            AdColony.resume(sInstance.mActivity);
        }
    }



    public static void postIncentiveOffer()
    {
        if(sInstance != null)
        {
            // A new rewarded ad is built on every call, registering this instance for the reward
            // callback. The cap check runs before readiness: with zero views left, the offer goes
            // straight to backfill even if a video is loaded.
            sInstance.v4vc_ad = new AdColonyV4VCAd(sInstance.zone1)
            .withListener(sInstance).withConfirmationDialog().withResultsDialog();

            if ( sInstance.v4vc_ad.getAvailableViews() == 0 )
            {
                Log.e("AX","AdColony Daily Cap Hit, backfilling");
                AxHub.BackFillIncentiveVideo();
                //Already viewed the max number of v4vc ads for now.
            }

            else if ( !sInstance.v4vc_ad.isReady() )
            {
                Log.e("AX","AdColony ad not ready backfilling");
                AxHub.BackFillIncentiveVideo();
            }
            else
            {
                sInstance.v4vc_ad.show();
            }
        }
    }

    /**
     * Only showNow true does anything; false neither preloads nor shows. An ad that is not ready
     * is never waited for: the slot goes to AxHub at once.
     */
    public static void requestFullscreen(boolean showNow)
    {
       if(sInstance != null)
        {
            if(showNow)
            {
                Log.e("AX","AdColony requestFullscreen");
                AdColonyVideoAd ad = new AdColonyVideoAd(sInstance.zone1).withListener(sInstance);
                if ( !ad.isReady() )
                {
                    Log.e("AX","AdColony ad not ready backfilling");
                    AxHub.BackfillFullscreen();
                }
                else
                {
                    ad.show();
                }

            }
        }
    }

    /**
     * Same as requestFullscreen(true); the sInstance check here repeats the one inside it.
     */
    public static void showFullscreen()
    {
        if(sInstance != null)
        {
            requestFullscreen(true);
        }
    }


    @Override
    public void onAdColonyV4VCReward( AdColonyV4VCReward reward )
    {
        // Only a successful reward reaches the native side. With an amount of 25, the posted
        // script is RunMacro(EARNEDCURRENCYPIPE2,0,25); a failed reward is only logged.
        if (reward.success())
        {
            Log.e("AX", "onV4VCResult success:"+reward.amount());
            AXJNILib.postAxScript("RunMacro(EARNEDCURRENCYPIPE2,0,"+reward.amount()+")");
        }
        else
        {
            Log.e("AX", "onV4VCResult failed:");
        }
    }

    @Override
    public void onAdColonyAdAvailabilityChange( boolean available, String zone_id )
    {
        Log.e("AX", "adcolony available:"+available+" zoneID:"+zone_id);
        //Called when ad availability in a particular zone changes.
    }

    @Override
    public void onAdColonyAdAttemptFinished( AdColonyAd ad )
    {
        Log.e("AX", "offerV4VC Finished");
    }

    @Override
    public void onAdColonyAdStarted( AdColonyAd ad )
    {
        Log.e("AX", "offerV4VC Started");
    }
}
