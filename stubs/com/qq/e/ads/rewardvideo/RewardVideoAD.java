/*
 * Stand-in for the YLH ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.util.AdError;

import java.util.Collections;

import standin.AdPlaceholder;

public class RewardVideoAD {
    private final Context context;
    private final String posId;
    private final RewardVideoADListener listener;
    private final boolean volumeOn;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.context = context;
        this.posId = posId;
        this.listener = listener;
        this.volumeOn = volumeOn;
    }

    public void loadAD() {
        AdPlaceholder.load(posId, () -> {
            listener.onADLoad();
            AdPlaceholder.post(listener::onVideoCached);
        }, reason -> listener.onError(new AdError(AdError.NO_FILL, reason)));
    }

    /** Plays for a few seconds, then reports its completion and the reward. */
    public void showAD(Activity activity) {
        AdPlaceholder.video(activity,
                () -> {
                    listener.onADShow();
                    listener.onADExpose();
                },
                listener::onADClick,
                () -> {
                    listener.onVideoComplete();
                    listener.onReward(Collections.<String, Object>singletonMap("posId", posId));
                },
                played -> listener.onADClose());
    }
}
