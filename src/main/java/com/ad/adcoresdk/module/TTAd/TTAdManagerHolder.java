package com.ad.adcoresdk.module.TTAd;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdManager;

/**
 * Initialises the CSJ SDK once, with the app id of the first CSJ source, and hands out its manager.
 */
public class TTAdManagerHolder {
    private static TTAdManager sManager;

    public static synchronized void init(Context context, String appId) {
        if (sManager == null) {
            sManager = new TTAdManager(context.getApplicationContext(), appId);
        }
    }

    public static synchronized TTAdManager get() {
        return sManager;
    }
}
