/*
 * Stand-in for the BQT ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.baidu.mobads.rewardvideo;

import android.app.Activity;
import android.content.Context;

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
        AdPlaceholder.load(adPlaceId, () -> {
            loaded = true;
            listener.onVideoDownloadSuccess();
        }, reason -> listener.onAdFailed(reason));
    }

    /** Plays for a few seconds, then reports its completion; the close tells how much was played. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdPlaceholder.video((Activity) context, listener::onAdShow, listener::onAdClick, listener::playCompletion,
                listener::onAdClose);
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
