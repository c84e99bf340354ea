/*
 * Stand-in for the CSJ ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    private final Context context;
    private final String appId;

    public TTAdManager(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
