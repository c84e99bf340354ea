/*
 * Stand-in for the CSJ ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;

import standin.AdPlaceholder;

public class TTFullScreenVideoAd {
    private FullScreenVideoAdInteractionListener listener;
    private boolean completed;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /** Plays for a few seconds; a dialog closed before then reports onSkippedVideo before onAdClose. */
    public void showFullScreenVideoAd(Activity activity) {
        Runnable complete = () -> {
            completed = true;
            listener.onVideoComplete();
        };
        AdPlaceholder.dialog(activity, "video", AdPlaceholder.VIDEO,
                () -> {
                    listener.onAdShow();
                    AdPlaceholder.postDelayed(complete, AdPlaceholder.VIDEO_MILLIS);
                },
                () -> listener.onAdVideoBarClick(),
                () -> {
                    AdPlaceholder.cancel(complete);
                    if (!completed) {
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
