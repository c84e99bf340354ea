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
        AdPlaceholder.load(slot.getCodeId(), () -> {
            listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
            AdPlaceholder.post(listener::onFullScreenVideoCached);
        }, reason -> listener.onError(NO_FILL, reason));
    }

    /**
     * In this stub timeoutMillis is ignored and onTimeout is never called, while the SDK calls
     * onTimeout when the splash ad does not load within that time.
     */
    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeoutMillis) {
        AdPlaceholder.load(slot.getCodeId(), () -> listener.onSplashAdLoad(new TTSplashAd(context)),
                reason -> listener.onError(NO_FILL, reason));
    }

    public void loadBannerExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, false);
    }

    public void loadInteractionExpressAd(AdSlot slot, NativeExpressAdListener listener) {
        loadExpressAd(slot, listener, true);
    }

    private void loadExpressAd(AdSlot slot, NativeExpressAdListener listener, boolean interaction) {
        AdPlaceholder.load(slot.getCodeId(), () -> listener.onNativeExpressAdLoad(Collections.singletonList(
                        new TTNativeExpressAd(context, interaction, slot.getWidth(), slot.getHeight()))),
                reason -> listener.onError(NO_FILL, reason));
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
