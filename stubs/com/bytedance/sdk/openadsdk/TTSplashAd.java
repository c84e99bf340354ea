/*
 * Stand-in for the CSJ ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

import standin.AdPlaceholder;

public class TTSplashAd {
    private final View view;
    private AdInteractionListener listener;

    TTSplashAd(Context context) {
        view = AdPlaceholder.view(context, "splash", AdPlaceholder.SPLASH,
                v -> listener.onAdClicked(v, TTAdNative.INTERACTION_TYPE));
        // Shown once the project has put the view on screen; it ends by itself a few seconds later.
        new AdPlaceholder.Shows(view, 0, () -> {
            listener.onAdShow(view, TTAdNative.INTERACTION_TYPE);
            AdPlaceholder.postDelayed(() -> listener.onAdTimeOver(), AdPlaceholder.SPLASH_MILLIS);
        });
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return TTAdNative.INTERACTION_TYPE;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
