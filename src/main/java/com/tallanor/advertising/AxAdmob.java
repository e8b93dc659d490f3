/*
 * Drives AdMob banners and interstitials for the current activity through static calls on one
 * shared instance, which receives every ad callback itself. The 320x50 banner view is built once
 * and reused: request300x50 attaches or detaches it, shows it only after its first ad has arrived,
 * and reloads it when a visible request finds it older than the refresh interval. The 300x250 view
 * is rebuilt on every request and torn down fully by invalidateAll300x250. An interstitial is
 * loaded on request and shown either from onReceiveAd or by showFullscreen, then dropped; failed
 * loads are matched to their view and passed to AxHub's backfill calls.
 */
package com.tallanor.advertising;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.RelativeLayout;

import com.google.ads.Ad;
import com.google.ads.AdListener;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.ads.InterstitialAd;

public class AxAdmob implements AdListener
{
    private static AxAdmob sInstance = null;
    private Context mContext;
    private Activity mActivity;
    /**
     * Passed as the ad unit to every AdView and InterstitialAd built here.
     */
    String AdMobpublisherID = "YOUR_ADMOB_PUBLISHER_ID";
    AdView m_banner320x50;
    AdView m_banner300x250;
    InterstitialAd m_fullscreenView;
    /**
     * Seconds a visible 320x50 banner keeps its ad before the next visible request reloads it.
     */
    private int Banner300x50RefreshMax = 60;
    /**
     * Set by onReceiveAd for an ad from any view, banner or interstitial, and never cleared;
     * Has3020x50Ad reports it.
     */
    boolean mHas300x50Ad = false;
    /**
     * False until the 320x50 view first receives an ad; after that it stays true, so later
     * requests attach the view at once.
     */
    boolean m_canShow300x50;
    /**
     * Attach flags keep addView and removeView paired, since adding a view that already has a
     * parent throws.
     */
    boolean m_attched300x250ToView;
    boolean m_attched300x50ToView;
    RelativeLayout Layout;
    /**
     * Whether the caller currently wants the 320x50 banner shown; onReceiveAd reads it with
     * m_curBanner320x50Align to attach a banner that arrives late.
     */
    boolean m_show320x50;
    int m_curBanner320x50Align = 0;
    /**
     * Time in ms of the last 320x50 load, or -1 when the first load ran while hidden, meaning the
     * refresh clock starts at the first attach.
     */
    long m_lastBannerRequestTS=0;

    /**
     * Unlike AxAdColony, calling again with the same activity changes nothing.
     */
    static public void initialize(Context context, RelativeLayout in_Layout, Activity in_activity)
    {
        if (sInstance == null || sInstance.mActivity != in_activity)
        {
            sInstance = new AxAdmob(context,in_Layout,in_activity);
        }
    }


    private AxAdmob(Context context,RelativeLayout in_Layout, Activity in_activity)
    {
        mContext = context;
        mActivity = in_activity;
        Layout = in_Layout;
        m_canShow300x50 = false;
        m_show320x50=false;
        m_attched300x250ToView = false;
        m_attched300x50ToView = false;
        m_banner320x50 = null;
        m_banner300x250 = null;
        m_fullscreenView = null;
    }

    // Alignment 1-9: left/center/right column, each with top/middle/bottom row.
    private RelativeLayout.LayoutParams GetAlignment(int alignment)
    {
        // Wrap-content size lets each AdView take its own ad size; an alignment outside 1-9 adds
        // no rules and leaves the view at the layout's top left.
        RelativeLayout.LayoutParams cAlign = new RelativeLayout.LayoutParams( RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        cAlign.alignWithParent = true;

        switch (alignment)
        {
            case 1:
                cAlign.addRule(RelativeLayout.ALIGN_LEFT);
                cAlign.addRule(RelativeLayout.ALIGN_TOP);
                break;
            case 2:
                cAlign.addRule(RelativeLayout.ALIGN_LEFT);
                cAlign.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case 3:
                cAlign.addRule(RelativeLayout.ALIGN_LEFT);
                cAlign.addRule(RelativeLayout.ALIGN_BOTTOM);
                break;
            case 4:
                cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL);
                cAlign.addRule(RelativeLayout.ALIGN_TOP);
                break;
            case 5:
                cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL);
                cAlign.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case 6:
                cAlign.addRule(RelativeLayout.ALIGN_BOTTOM);
                cAlign.addRule(RelativeLayout.CENTER_HORIZONTAL);
                break;
            case 7:
                cAlign.addRule(RelativeLayout.ALIGN_RIGHT);
                cAlign.addRule(RelativeLayout.ALIGN_TOP);
                break;
            case 8:
                cAlign.addRule(RelativeLayout.ALIGN_RIGHT);
                cAlign.addRule(RelativeLayout.CENTER_VERTICAL);
                break;
            case 9:
                cAlign.addRule(RelativeLayout.ALIGN_RIGHT);
                cAlign.addRule(RelativeLayout.ALIGN_BOTTOM);
                break;
        }
        return cAlign;
    }

    /**
     * The view is built and loaded only on the first call; later calls first detach it, so a
     * hidden request always ends detached and a visible one reattaches it with the new alignment
     * once an ad has arrived. For example, a visible call at 0 s sets the clock, one at 45 s just
     * reattaches (45000 is not over 60000), and one at 75 s also reloads and resets the clock to
     * 75 s. Any exception inside is caught and dropped.
     */
    public static void request300x50(boolean visible,int alignment)
    {
        if(sInstance != null)
        {
            try
            {
                if(sInstance.m_banner320x50 == null)
                {
                    sInstance.m_banner320x50 = new AdView(sInstance.mActivity, AdSize.BANNER, sInstance.AdMobpublisherID);
                    sInstance.m_banner320x50.setAdListener(sInstance);
                    AdRequest cRequest = new AdRequest();
                    if(AxHub.GetLocationObject() != null)
                    {
                        cRequest.setLocation(AxHub.GetLocationObject());
                    }
                    sInstance.m_banner320x50.loadAd(cRequest);
                    if(visible)
                    {
                        sInstance.m_lastBannerRequestTS=System.currentTimeMillis();
                    }
                    else
                    {
                        sInstance.m_lastBannerRequestTS=-1;
                    }
                    Log.d("AX","ADMOB: loadNewAd called 300x50");
                }
                else
                {
                    if(sInstance.m_attched300x50ToView)
                    {
                        sInstance.Layout.removeView(sInstance.m_banner320x50);
                        sInstance.m_attched300x50ToView = false;
                    }
                }
                sInstance.m_curBanner320x50Align=alignment;
                sInstance.m_show320x50=false;

                // If no ad has arrived yet, the view stays detached here; onReceiveAd attaches it
                // later using the alignment and flag just stored.
                if(visible)
                {
                    sInstance.m_show320x50=true;
                    if(sInstance.m_canShow300x50)
                    {
                        sInstance.m_attched300x50ToView = true;
                        sInstance.Layout.addView(sInstance.m_banner320x50,sInstance.GetAlignment(alignment));
                        // -1 means the last load ran while hidden, so the refresh interval is
                        // counted from this first attach rather than from the load.
                        if(sInstance.m_lastBannerRequestTS == -1)
                        {
                            sInstance.m_lastBannerRequestTS = System.currentTimeMillis();
                        }
                        else
                        {
                            // Reload the banner once it has been shown longer than the refresh interval.
                            if(System.currentTimeMillis() - sInstance.m_lastBannerRequestTS > (sInstance.Banner300x50RefreshMax*1000))
                            {
                                Log.d("AX","ADMOB: loadNewAd called 300x50");
                                AdRequest cRequest = new AdRequest();
                                if(AxHub.GetLocationObject() != null)
                                {
                                    cRequest.setLocation(AxHub.GetLocationObject());
                                }
                                sInstance.m_lastBannerRequestTS = System.currentTimeMillis();
                                sInstance.m_banner320x50.loadAd(cRequest);
                            }
                        }
                    }
                }
            }
            catch(Exception e)
            {
            }
        }
    }

    public static void show300x50(int nAlignment)
    {
        if(sInstance != null)
        {
            request300x50(true,nAlignment);
        }
    }

    /**
     * True once any AdMob ad has been received, not only a 320x50 one, and false before
     * initialize.
     */
    public static boolean Has3020x50Ad()
    {
        return sInstance == null ? false : sInstance.mHas300x50Ad;
    }

    public static void AxStop()
    {
    }


    /**
     * Stops loading but keeps the view and m_canShow300x50, so the next visible request300x50
     * reattaches the same view without a new load unless the refresh interval has passed.
     */
    public static void invalidateAll300x50()
    {
        if(sInstance != null)
        {
            sInstance.m_show320x50=false;
            if(sInstance.m_banner320x50 != null)
            {
                if(sInstance.m_attched300x50ToView)
                {
                    sInstance.Layout.removeView(sInstance.m_banner320x50);
                    sInstance.m_attched300x50ToView = false;
                }
                sInstance.m_banner320x50.stopLoading();
            }
        }
    }


    /**
     * Always discards the current 300x250 view and builds a new one, so each call is a fresh load.
     * A visible request attaches the view at once, before its ad has arrived, unlike the 320x50
     * path.
     */
    public static void request300x250(boolean visible,int alignment)
    {
        if(sInstance != null)
        {
            invalidateAll300x250();
            Log.d("AX","ADMOB: Request 300x250");
            sInstance.m_banner300x250 = new AdView(sInstance.mActivity, AdSize.IAB_MRECT, sInstance.AdMobpublisherID);
            sInstance.m_banner300x250.setAdListener(sInstance);
            AdRequest cRequest = new AdRequest();
            if(AxHub.GetLocationObject() != null)
            {
                cRequest.setLocation(AxHub.GetLocationObject());
            }
            sInstance.m_banner300x250.loadAd(cRequest);
            if(visible)
            {
                sInstance.m_attched300x250ToView = true;
                sInstance.Layout.addView( sInstance.m_banner300x250, sInstance.GetAlignment(alignment));
            }
        }
    }

    /**
     * Reuses an existing view and attaches it if needed; the alignment is ignored when the view is
     * already attached.
     */
    public static void show300x250(int alignment)
    {
        if(sInstance != null)
        {
            if(sInstance.m_banner300x250 ==null)
            {
                request300x250(true,alignment);
            }
            else
            {
                if(!sInstance.m_attched300x250ToView)
                {
                    sInstance.m_attched300x250ToView = true;
                    sInstance.Layout.addView( sInstance.m_banner300x250, sInstance.GetAlignment(alignment));
                }
            }
        }
    }

    /**
     * Stops, detaches, destroys and clears the view; the null reference makes the next show300x250
     * build and load a new one.
     */
    public static void invalidateAll300x250()
    {
        if(sInstance != null)
        {
            if(sInstance.m_banner300x250 != null)
            {
                sInstance.m_banner300x250.stopLoading();
                if(sInstance.m_attched300x250ToView)
                {
                    sInstance.Layout.removeView( sInstance.m_banner300x250);
                    sInstance.m_attched300x250ToView = false;
                }
                sInstance.m_banner300x250.destroy();
                sInstance.m_banner300x250.invalidate();
                sInstance.m_banner300x250 = null;
            }
        }
    }

    /**
     * Does nothing while an interstitial is already pending, even with showNow true. The listener
     * is set only for showNow, so a quiet preload neither shows itself on arrival nor reaches
     * onFailedToReceiveAd; it waits for showFullscreen.
     */
    public static void requestFullscreen(boolean showNow)
    {
        if(sInstance != null)
        {
            if(sInstance.m_fullscreenView == null)
            {
                sInstance.m_fullscreenView= new InterstitialAd(sInstance.mActivity, sInstance.AdMobpublisherID);
                if(showNow)
                {
                    sInstance.m_fullscreenView.setAdListener(sInstance);
                }
                AdRequest cRequest = new AdRequest();
                if(AxHub.GetLocationObject() != null)
                {
                    cRequest.setLocation(AxHub.GetLocationObject());
                }
                sInstance.m_fullscreenView.loadAd(cRequest);
            }
        }
    }

    /**
     * With no interstitial, one is created with the listener, so it shows as soon as it arrives.
     * With one present, it shows only if ready; otherwise the call does nothing. A shown or failed
     * interstitial is dropped, so the next request loads a new one.
     */
    public static void showFullscreen()
    {
        if(sInstance != null)
        {
            if(sInstance.m_fullscreenView == null)
            {
                requestFullscreen(true);
            }
            else
            {
                if(sInstance.m_fullscreenView .isReady())
                {
                    sInstance.m_fullscreenView.show();
                    sInstance.m_fullscreenView = null;
                }
            }
        }
    }






    @Override
    public void onDismissScreen(Ad ad)
    {
        Log.e("AX","ADMOB: onDismissScreen");
    }

    @Override
    public void onFailedToReceiveAd(Ad ad, AdRequest.ErrorCode error)
    {
        Log.e("AX","ADMOB: onFailedToReceiveAd");
        // Views are told apart by identity. A failed interstitial is dropped so the next request
        // builds a new one; a failed banner keeps its view and only hands its slot to AxHub.
        if(sInstance.m_fullscreenView == ad)
        {
            sInstance.m_fullscreenView = null;
            AxHub.BackfillFullscreen();
        }
        else
        {
            if(sInstance.m_banner320x50== ad)
                AxHub.Backfill300x50();
            else if(sInstance.m_banner300x250== ad)
                AxHub.Backfill300x250();
        }
    }

    @Override
    public void onLeaveApplication(Ad ad)
    {
        Log.e("AX","ADMOB: onLeaveApplication");
    }

    @Override
    public void onPresentScreen(Ad ad)
    {
        Log.e("AX","ADMOB: onPresentScreen");
    }

    @Override
    public void onReceiveAd(Ad ad)
    {
        sInstance.mHas300x50Ad = true;
        // The interstitial is shown the moment it loads, which only happens for one requested with
        // showNow, since only then is this listener set.
        if( ad == sInstance.m_fullscreenView)
        {
            Log.e("AX","ADMOB: onReceiveAd fullscreen");
            sInstance.m_fullscreenView.show();
            sInstance.m_fullscreenView = null;
        }
       else if( ad == sInstance.m_banner320x50)
        {
            Log.e("AX","ADMOB: onReceiveAd 320x50");
            // Only the first 320x50 ad attaches the view here; later reloads of an already shown
            // view need no action.
            if(!sInstance.m_canShow300x50)
            {
                sInstance.m_canShow300x50 = true;
                if(sInstance.m_show320x50)
                {
                    sInstance.m_attched300x50ToView = true;
                    sInstance.Layout.addView( sInstance.m_banner320x50, sInstance.GetAlignment(sInstance.m_curBanner320x50Align));
                }

            }
        }
        else
        {
            // A 300x250 ad lands here too, as that view is already attached when it was requested
            // visible.
            Log.e("AX","ADMOB: onReceiveAd unknown");
        }

    }

}
