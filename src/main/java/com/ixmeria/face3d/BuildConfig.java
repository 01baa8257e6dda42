package com.ixmeria.face3d;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
