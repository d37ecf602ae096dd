package com.mellelio.GPLC2015;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
