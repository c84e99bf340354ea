/*
 * Stand-in for the YLH ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.qq.e.ads.splash;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.comm.util.AdError;

import standin.AdPlaceholder;

public class SplashAD {
    private final Activity activity;
    private final String posId;
    private final SplashADListener listener;

    public SplashAD(Activity activity, String posId, SplashADListener listener) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    /** Shows the splash in the container; it ends by itself a few seconds after it is seen. */
    public void fetchAndShowIn(ViewGroup container) {
        AdPlaceholder.load(posId, () -> {
            listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
            View view = AdPlaceholder.view(activity, "splash", AdPlaceholder.SPLASH, v -> listener.onADClicked());
            new AdPlaceholder.Shows(view, 0, () -> {
                listener.onADExposure();
                AdPlaceholder.postDelayed(() -> {
                    container.removeView(view);
                    listener.onADDismissed();
                }, AdPlaceholder.SPLASH_MILLIS);
            });
            container.addView(view);
            listener.onADPresent();
        }, reason -> listener.onNoAD(new AdError(AdError.NO_FILL, reason)));
    }
}
