package com.tallanor.steampunkracer;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
