package com.ad.adcoresdk.module.TTAd;

import android.app.Activity;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.module.AdSdk;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.util.List;

/**
 * Load listener for pop ads; it stores the first ad on the TTAdSdk and renders it, and showing
 * happens in PopInteractionListener.
 */
class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {

    final TTAdSdk sdk;
    final Activity activity;
    final AdCallBack callback;

    ExpressAdLoadListener(TTAdSdk ttAdSdk, Activity activity, AdCallBack callBack) {
        this.sdk = ttAdSdk;
        this.activity = activity;
        this.callback = callBack;
    }

    @Override
    public void onError(int code, String msg) {
        if (!AdManager.getInstance().noAd()) {
            // Falls back to the next source as AD_TYPE_EXPRESS with no container; only when none
            // are left does the error reach the caller.
            AdManager.getInstance().getNextAd(AdSdk.AD_TYPE_EXPRESS, activity, callback, null, 0, 0);
        } else {
            if (callback != null) {
                callback.onError(code, msg);
            }
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty or null result is handled as a load error.
        if (ads == null || ads.size() == 0) {
            onError(-1, "no ad");
            return;
        }
        sdk.expressAd = ads.get(0);
        // The listener must be set before render(), since onRenderSuccess is what shows the ad.
        sdk.expressAd.setExpressInteractionListener(new PopInteractionListener(this));
        sdk.expressAd.getInteractionType();
        sdk.expressAd.render();


    }

}
