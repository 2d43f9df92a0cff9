package com.nornefen.ebay;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
