package com.ad.adcoresdk.manager;

import android.util.Log;

/**
 * The ad core's own record of ad events: one log line per event.
 */
public class RHTcAgent {
    public static final String TAG = "RHTcAgent";

    /**
     * @param position pop, sp, open or banner
     * @param action   show or click
     */
    public static void onEvent(String sdkName, String position, String action) {
        Log.i(TAG, "sdk=" + sdkName + ", position=" + position + ", action=" + action);
    }
}
