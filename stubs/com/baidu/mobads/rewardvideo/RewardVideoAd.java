/*
 * Stand-in for the BQT ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;

import standin.AdPlaceholder;

public class RewardVideoAd {
    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    /** The context must be an Activity for the video to show. */
    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void load() {
        AdPlaceholder.post(() -> {
            if (!AdPlaceholder.fills(adPlaceId)) {
                listener.onAdFailed("no fill for ad place id '" + adPlaceId + "'");
                return;
            }
            loaded = true;
            listener.onVideoDownloadSuccess();
        });
    }

    /** Plays for a few seconds, then reports its completion; the close tells how much was played. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        long[] shownAt = new long[1];
        Runnable complete = listener::playCompletion;
        AdPlaceholder.dialog((Activity) context, "video", AdPlaceholder.VIDEO,
                () -> {
                    shownAt[0] = SystemClock.uptimeMillis();
                    listener.onAdShow();
                    AdPlaceholder.postDelayed(complete, AdPlaceholder.VIDEO_MILLIS);
                },
                listener::onAdClick,
                () -> {
                    AdPlaceholder.cancel(complete);
                    float played = (SystemClock.uptimeMillis() - shownAt[0]) / (float) AdPlaceholder.VIDEO_MILLIS;
                    listener.onAdClose(Math.min(1f, played));
                });
    }

    public interface RewardVideoAdListener {
        void onVideoDownloadFailed();

        void onVideoDownloadSuccess();

        void playCompletion();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);
    }
}
