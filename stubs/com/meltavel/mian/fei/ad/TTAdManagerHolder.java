package com.meltavel.mian.fei.ad;

import android.content.Context;

/**
 * Plain stand-in for the ad SDK's holder: the SDK is not present, so it asks for nothing.
 */
public class TTAdManagerHolder {
    private static final TTAdManagerHolder INSTANCE = new TTAdManagerHolder();

    public static TTAdManagerHolder get() {
        return INSTANCE;
    }

    public void requestPermissionIfNecessary(Context context) {
    }
}
