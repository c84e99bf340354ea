/*
 * Relays the interaction events of a loaded interaction express (pop) ad to the AdCallBack held by
 * its ExpressAdLoadListener owner, and logs each pop show and click through RHTcAgent under the
 * owner's SDK name. The ad is shown over the owner's activity only after rendering succeeds. A
 * render failure reuses the owner's onError, so it falls back to the next source like a failed
 * load.
 */
package com.ad.adcoresdk.module.TTAd;

import android.view.View;

import com.ad.adcoresdk.manager.RHTcAgent;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

class PopInteractionListener implements TTNativeExpressAd.AdInteractionListener {
    final ExpressAdLoadListener owner;

    PopInteractionListener(ExpressAdLoadListener listener) {
        owner = listener;
    }

    @Override
    public void onAdDismiss() {
        if (owner.callback != null) {
            owner.callback.onClose();
        }
    }

    @Override
    public void onAdClicked(View view, int type) {
        RHTcAgent.onEvent(owner.sdk.mAdInfo.getSdkName(), "pop", "click");
        if (owner.callback != null) {
            owner.callback.onClick(view, type);
        }
    }

    @Override
    public void onAdShow(View view, int type) {
        RHTcAgent.onEvent(owner.sdk.mAdInfo.getSdkName(), "pop", "show");
        if (owner.callback != null) {
            owner.callback.onShow(view, type);
        }
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        // A pop ad that fails to render goes the same way as one that fails to load.
        owner.onError(code, msg);
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        // ExpressAdLoadListener sets this listener before calling render(), so this callback is
        // the point where the rendered ad can be shown.
        owner.sdk.expressAd.showInteractionExpressAd(owner.activity);
    }
}
