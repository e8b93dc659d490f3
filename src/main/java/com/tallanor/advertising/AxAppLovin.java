/*
 * Drives AppLovin banners for the current activity through static calls on one shared instance,
 * which is both the load listener for preloads and the display listener for the auto-refreshing
 * banner. A request either builds a view, attaches it and loads into it, or only preloads an ad
 * into m_lastLoadedAd; a later show renders that stored ad into a new view. Both banner slots use
 * the same BANNER size and share that single stored ad, so a preload for one slot can be shown in
 * the other. Interstitials are handed straight to AppLovinInterstitialAd.show, and
 * failedToReceiveAd sends both banner slots to AxHub's backfill.
 */
package com.tallanor.advertising;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AxAppLovin implements AppLovinAdDisplayListener, AppLovinAdLoadListener
{
    private static AxAppLovin sInstance = null;
    private Context mContext;
    private Activity mActivity;
    boolean mHas300x50Ad = false;
    RelativeLayout Layout;
    boolean m_attched300x250ToView;
    boolean m_attched300x50ToView;
    AppLovinAdView m_banner320x50;
    AppLovinAdView m_banner300x250;
    /**
     * Last preloaded ad, shared by both banner slots; show300x50 clears it after use, and
     * invalidateAll300x250 clears it only when a 300x250 view exists.
     */
    AppLovinAd m_lastLoadedAd;
    /**
     * Built in the constructor, so it posts to the looper of the thread that ran initialize.
     */
    private Handler m_adHandler;
    /**
     * Seconds between banner refreshes; 90 gives a 90000 ms delay in adDisplayed.
     */
    int m_refreshRate;

    /**
     * A repeat call with the same activity keeps the instance and its handler.
     */
    static public void initialize(Context context, RelativeLayout in_Layout, Activity in_activity)
    {
        if (sInstance == null || sInstance.mActivity != in_activity)
        {
            sInstance = new AxAppLovin(context,in_Layout,in_activity);
        }
    }


    private AxAppLovin(Context context, RelativeLayout in_Layout, Activity in_activity)
    {
        mContext = context;
        mActivity = in_activity;
        Layout = in_Layout;
        m_attched300x250ToView = false;
        m_attched300x50ToView = false;
        m_banner320x50 = null;
        m_banner300x250 = null;
        m_lastLoadedAd = null;
        m_refreshRate = 90;
        m_adHandler = new Handler();
    }

    // Alignment 1-9: left/center/right column, each with top/middle/bottom row.
    private RelativeLayout.LayoutParams GetAlignment( int alignment, int nWidth, int nHeight)
    {

        // Explicit pixel size, unlike the wrap-content AdMob variant; an alignment outside 1-9
        // adds no rules.
        RelativeLayout.LayoutParams cAlign = new RelativeLayout.LayoutParams( nWidth,nHeight);
        cAlign.alignWithParent = true;

        switch (alignment)
        {
            case 1:
                cAlign.addRule( RelativeLayout.ALIGN_LEFT);
                cAlign.addRule( RelativeLayout.ALIGN_TOP);
                break;
            case 2:
                cAlign.addRule( RelativeLayout.ALIGN_LEFT);
                cAlign.addRule( RelativeLayout.CENTER_VERTICAL);
                break;
            case 3:
                cAlign.addRule( RelativeLayout.ALIGN_LEFT);
                cAlign.addRule( RelativeLayout.ALIGN_BOTTOM);
                break;

            case 4:
                cAlign.addRule( RelativeLayout.CENTER_HORIZONTAL);
                cAlign.addRule( RelativeLayout.ALIGN_TOP);
                break;
            case 5:
                cAlign.addRule( RelativeLayout.CENTER_HORIZONTAL);
                cAlign.addRule( RelativeLayout.CENTER_VERTICAL);
                break;
            case 6:
                cAlign.addRule( RelativeLayout.ALIGN_BOTTOM);
                cAlign.addRule( RelativeLayout.CENTER_HORIZONTAL);
                break;

            case 7:
                cAlign.addRule( RelativeLayout.ALIGN_RIGHT);
                cAlign.addRule( RelativeLayout.ALIGN_TOP);
                break;
            case 8:
                cAlign.addRule( RelativeLayout.ALIGN_RIGHT);
                cAlign.addRule( RelativeLayout.CENTER_VERTICAL);
                break;
            case 9:
                cAlign.addRule( RelativeLayout.ALIGN_RIGHT);
                cAlign.addRule( RelativeLayout.ALIGN_BOTTOM);
                break;
        }

        return cAlign;
    }

    static public void request300x250(boolean expand,int align)
    {
        if(sInstance != null)
        {
            // Both banner slots use a 320x50 dp box scaled by density, so on a 2.0 density screen
            // the view is 640 by 100 pixels and on 1.5 it is 480 by 75.
            float fScale = sInstance.mContext.getResources().getDisplayMetrics().density;
            int sizeX = (int) (320.0F*fScale);
            int sizeY = (int) (50.0F*fScale);
            AppLovinSdk appLovinSDK;

            // Clearing first means even a preload request removes a shown 300x250 banner along
            // with the stored ad.
            invalidateAll300x250();
            Log.d("AX","APPLOVIN: Request 300x250");
            if(expand)
            {
                appLovinSDK =AppLovinSdk.getInstance(sInstance.mActivity);
                // This view gets no display listener, so adDisplayed never schedules a refresh for
                // it.
                sInstance.m_banner300x250 = new AppLovinAdView(appLovinSDK, AppLovinAdSize.BANNER, sInstance.mActivity);
                sInstance.m_attched300x250ToView = true;
                sInstance.Layout.addView( sInstance.m_banner300x250, sInstance.GetAlignment(align, sizeX, sizeY ) );
                sInstance.m_banner300x250.loadNextAd();
            }
            else
            {
                // Preload only; the ad arrives in adReceived.
                appLovinSDK =AppLovinSdk.getInstance(sInstance.mActivity);
                appLovinSDK.getAdService().loadNextAd(AppLovinAdSize.BANNER, sInstance);
            }
        }
    }

    /**
     * With no view and nothing preloaded, it delegates to request300x250. Otherwise, unless a view
     * is attached, it renders the last preloaded ad into a new view.
     */
    static public void show300x250(int align)
    {
        if(sInstance != null)
        {
            float fScale = sInstance.mContext.getResources().getDisplayMetrics().density;
            int sizeX = (int) (320.0F*fScale);
            int sizeY = (int) (50.0F*fScale);
            AppLovinSdk appLovinSDK;

            if(sInstance.m_banner300x250 == null && sInstance.m_lastLoadedAd == null)
            {
                request300x250(true,align);
            }
            else
            {
                if(!sInstance.m_attched300x250ToView )
                {
                    if(sInstance.m_lastLoadedAd != null)
                    {
                        appLovinSDK =AppLovinSdk.getInstance(sInstance.mActivity);
                        sInstance.m_banner300x250 = new AppLovinAdView(appLovinSDK, AppLovinAdSize.BANNER, sInstance.mActivity);
                        sInstance.m_attched300x250ToView = true;
                        sInstance.Layout.addView( sInstance.m_banner300x250, sInstance.GetAlignment(align, sizeX, sizeY) );
                        // renderAd shows the stored ad without a new load; unlike show300x50, the
                        // stored ad is kept, so it stays available to either slot.
                        sInstance.m_banner300x250.renderAd(sInstance.m_lastLoadedAd);
                    }
                }
            }
        }
    }

    /**
     * Clears m_lastLoadedAd too, but only when a 300x250 view existed, so a preload waiting with
     * no view survives this call.
     */
    static public void invalidateAll300x250()
    {
        if(sInstance != null)
        {
            if(sInstance.m_banner300x250 != null)
            {
                if(sInstance.m_attched300x250ToView)
                {
                    sInstance.Layout.removeView( sInstance.m_banner300x250 );
                    sInstance.m_attched300x250ToView = false;
                }

                sInstance.m_banner300x250.invalidate();
                sInstance.m_banner300x250 = null;
                sInstance.m_lastLoadedAd=null;
            }
        }
    }

    /**
     * True after any AppLovin ad is received or displayed, in either slot, and never reset.
     */
    static public boolean Has3020x50Ad()
    {

        return sInstance == null ? false : sInstance.mHas300x50Ad;
    }

    static public void request300x50(boolean expand,int align)
    {
        if(sInstance != null)
        {
            float fScale = sInstance.mContext.getResources().getDisplayMetrics().density;
            int sizeX = (int) (320.0F*fScale);
            int sizeY = (int) (50.0F*fScale);
            AppLovinSdk appLovinSDK;

            // Clearing first cancels a pending refresh and detaches the old view, so a preload
            // request also hides a shown banner.
            invalidateAll300x50();
            Log.d("AX","APPLOVIN: Request 300x50");
            if(expand)
            {
                appLovinSDK =AppLovinSdk.getInstance(sInstance.mActivity);
                sInstance.m_banner320x50 = new AppLovinAdView(appLovinSDK, AppLovinAdSize.BANNER, sInstance.mActivity);
                // Only this view registers the display listener, so only banners built here enter
                // the refresh cycle in adDisplayed.
                sInstance.m_banner320x50.setAdDisplayListener(sInstance);
                sInstance.m_attched300x50ToView = true;
                sInstance.Layout.addView( sInstance.m_banner320x50, sInstance.GetAlignment(align, sizeX, sizeY ) );
                sInstance.m_banner320x50.loadNextAd();
            }
            else
            {
                // Preload only; the ad arrives in adReceived.
                appLovinSDK =AppLovinSdk.getInstance(sInstance.mActivity);
                appLovinSDK.getAdService().loadNextAd(AppLovinAdSize.BANNER, sInstance);
            }
        }
    }

    static public void show300x50(int align)
    {
        if(sInstance != null)
        {
            float fScale = sInstance.mContext.getResources().getDisplayMetrics().density;
            int sizeX = (int) (320.0F*fScale);
            int sizeY = (int) (50.0F*fScale);
            AppLovinSdk appLovinSDK;

            // A preloaded ad lets show build a view even though none exists; with a view already
            // attached, the call does nothing and the alignment is ignored.
            if(sInstance.m_banner320x50 == null && sInstance.m_lastLoadedAd == null)
            {
                request300x50(true,align);
            }
            else
            {
                if(!sInstance.m_attched300x50ToView )
                {
                    if(sInstance.m_lastLoadedAd != null)
                    {
                        appLovinSDK =AppLovinSdk.getInstance(sInstance.mActivity);
                        sInstance.m_banner320x50 = new AppLovinAdView(appLovinSDK, AppLovinAdSize.BANNER, sInstance.mActivity);
                        sInstance.m_attched300x50ToView = true;
                        sInstance.Layout.addView( sInstance.m_banner320x50, sInstance.GetAlignment(align, sizeX, sizeY) );
                        sInstance.m_banner320x50.renderAd(sInstance.m_lastLoadedAd);
                        // Used up, so a later show after invalidateAll300x50 loads a fresh one.
                        sInstance.m_lastLoadedAd = null;
                    }
                }
            }
        }
    }

    static public void invalidateAll300x50()
    {
        if(sInstance != null)
        {
            if(sInstance.m_banner320x50 != null)
            {
                // A pending refresh is removed before the view goes, so it cannot fire into a view
                // created by a later request and reload it off its own schedule.
                sInstance.m_adHandler.removeCallbacks(sInstance.RefreshAd);
                if(sInstance.m_attched300x50ToView)
                {
                    sInstance.Layout.removeView( sInstance.m_banner320x50 );
                    sInstance.m_attched300x50ToView = false;
                }

                sInstance.m_banner320x50.invalidate();
                sInstance.m_banner320x50 = null;
            }
        }
    }




    /**
     * Only expand true shows an interstitial; there is no separate preload step here.
     */
    static public void requestFullscreen(boolean expand)
    {
        if(sInstance != null)
        {
            if(expand)
            {
                AppLovinInterstitialAd.show(sInstance.mActivity);
            }
        }
    }

    static public void showFullscreen()
    {
        if(sInstance != null)
        {
            AppLovinInterstitialAd.show(sInstance.mActivity);
        }
    }

    @Override
    public void adDisplayed(AppLovinAd ad)
    {
        Log.d("AX","APPLOVIN AD Displayed");
        sInstance.mHas300x50Ad = true;
        // Schedule the next banner refresh.
        if(sInstance.m_banner320x50 != null)
        {
            // Removing before posting keeps a single refresh pending, so the cycle of load,
            // display, 90 s wait and reload continues while the view exists without stacking
            // callbacks.
            sInstance.m_adHandler.removeCallbacks(sInstance.RefreshAd);
            sInstance.m_adHandler.postDelayed(sInstance.RefreshAd, sInstance.m_refreshRate*1000);
        }
    }

    @Override
    public void adHidden(AppLovinAd ad)
    {
    }


    @Override
    public void adReceived(AppLovinAd ad)
    {
        Log.d("AX","APPLOVIN AD Recieved");
        // Every preload from either slot lands in this one field, replacing any earlier unused ad.
        sInstance.m_lastLoadedAd = ad;
        sInstance.mHas300x50Ad = true;
    }

    /**
     * The error carries no slot, so both banner slots are sent to backfill on any failed preload.
     */
    @Override
    public void failedToReceiveAd(int errorCode)
    {
        AxHub.Backfill300x50();
        AxHub.Backfill300x250();
    }




    private Runnable RefreshAd = new Runnable()
    {
        public void run()
        {
            // Reloads into the current view; the null check covers a view cleared after the post.
            // Its display then reschedules this runnable through adDisplayed.
            if(sInstance.m_banner320x50 != null)
            {
                sInstance.m_banner320x50.loadNextAd();
            }
        }
    };


}
