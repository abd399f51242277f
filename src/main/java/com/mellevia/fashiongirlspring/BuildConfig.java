package com.mellevia.fashiongirlspring;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
