/*
 * Keeps the application context that the ad code reads device facts from, and turns an unfilled ad
 * slot into a RunMacro script line posted to the engine through AXJNILib. initialize must run
 * before GetLocationObject or GetUniqueIdentifier, because both read sContext and throw a
 * NullPointerException while it is still null; GetLocationObject catches only SecurityException.
 */
package com.tallanor.advertising;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

import com.tallanor.axcore.AXJNILib;

/**
 * Device facts shared by the Ax* classes, and the backfill hand-offs. The engine, not Java, picks
 * which network serves a slot, so an empty slot goes back to the engine as a script line.
 */
public class AxHub
{
    /**
     * Static and set only by initialize, so every caller shares it and it stays null until
     * initialize runs.
     */
    private static Context sContext;

    /**
     * Keeps the context and gives the engine the device id as DEVICEUID, which AxSponsorPay reads.
     */
    public static void initialize(Context context)
    {
        sContext = context;
        // Runs after sContext is set because GetUniqueIdentifier reads the content resolver
        // through it.
        AXJNILib.SetGlobalValue("DEVICEUID", GetUniqueIdentifier());
    }

    /**
     * The network provider's last known location, or null when there is none or the app may not
     * read it.
     */
    public static Location GetLocationObject()
    {
        try
        {
            LocationManager locationManager = (LocationManager) sContext.getSystemService(Context.LOCATION_SERVICE);
            return locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        catch (SecurityException e)
        {
            return null;
        }
    }

    public static String GetUniqueIdentifier()
    {
        // Read anew on every call and never cached here.
        return Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void BackfillFullscreen()
    {
        AXJNILib.postAxScript("RunMacro(BACKFILLFULLSCREEN)");
    }

    public static void Backfill300x50()
    {
        AXJNILib.postAxScript("RunMacro(BACKFILL300X50)");
    }

    public static void Backfill300x250()
    {
        AXJNILib.postAxScript("RunMacro(BACKFILL300X250)");
    }

    public static void BackFillIncentiveVideo()
    {
        AXJNILib.postAxScript("RunMacro(BACKFILLINCENTIVEVIDEO)");
    }
}
