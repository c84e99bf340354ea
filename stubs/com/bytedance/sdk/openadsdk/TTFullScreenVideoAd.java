/*
 * Stand-in for the CSJ ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdPlaceholder;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays for a few seconds; a dialog closed before then reports onSkippedVideo before onAdClose. */
    public void showFullScreenVideoAd(Activity activity) {
        AdPlaceholder.video(activity, listener::onAdShow, listener::onAdVideoBarClick, listener::onVideoComplete,
                played -> {
                    if (played < 1f) {
                        listener.onSkippedVideo();
                    }
                    listener.onAdClose();
                });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
