/*
 * Stand-in for the CSJ ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

import java.util.Collections;
import java.util.List;

import standin.AdPlaceholder;

public class TTAdNative {
    static final int NO_FILL = 20001;
    /** Ads have no download in this stand-in. */
    static final int INTERACTION_TYPE = 2;

    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadFullScreenVideoAd(AdSlot slot, FullScreenVideoAdListener listener) {
        AdPlaceholder.post(() -> {
            if (!AdPlaceholder.fills(slot.getCodeId())) {
                listener.onError(NO_FILL, "no fill for code id '" + slot.getCodeId() + "'");
                return;
            }
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            AdPlaceholder.post(listener::onFullScreenVideoCached);
        });
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        AdPlaceholder.post(() -> {
            if (!AdPlaceholder.fills(slot.getCodeId())) {
                listener.onError(NO_FILL, "no fill for code id '" + slot.getCodeId() + "'");
                return;
            }
            listener.onSplashAdLoad(new TTSplashAd(context));
        });
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, false);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, true);
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener, boolean interaction) {
        AdPlaceholder.post(() -> {
            if (!AdPlaceholder.fills(slot.getCodeId())) {
                listener.onError(NO_FILL, "no fill for code id '" + slot.getCodeId() + "'");
                return;
            }
            listener.onNativeExpressAdLoad(Collections.singletonList(
                    new TTNativeExpressAd(context, interaction, slot.getWidth(), slot.getHeight())));
        });
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }
}
