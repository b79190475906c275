package com.tordedex.tank.game;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
