/*
 * Stand-in for the BQT ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.baidu.mobads;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import standin.AdPlaceholder;

public class InterstitialAd {
    private final String adPlaceId;
    private InterstitialAdListener listener;
    private boolean ready;
    private Dialog dialog;

    /**
     * The context is ignored here, while the SDK uses it to load and show the ad.
     */
    public InterstitialAd(Context context, String adPlaceId) {
        this.adPlaceId = adPlaceId;
    }

    public void setListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        AdPlaceholder.load(adPlaceId, () -> {
            ready = true;
            listener.onAdReady();
        }, reason -> listener.onAdFailed(reason));
    }

    public boolean isAdReady() {
        return ready;
    }

    public void showAd(Activity activity) {
        if (!ready) {
            return;
        }
        ready = false;
        dialog = AdPlaceholder.dialog(activity, "interstitial", AdPlaceholder.INTERSTITIAL,
                listener::onAdPresent,
                () -> listener.onAdClick(this),
                listener::onAdDismissed);
    }

    public void destroy() {
        ready = false;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
