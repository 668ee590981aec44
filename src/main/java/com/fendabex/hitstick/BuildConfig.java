package com.fendabex.hitstick;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
