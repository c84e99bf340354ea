/*
 * Stand-in for the BQT ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdPlaceholder;

/** Loads as soon as it is made and shows in the container; it ends by itself a few seconds after it is seen. */
public class SplashAd {
    private final ViewGroup container;
    private View view;
    private AdPlaceholder.Shows shows;
    private final Runnable end;

    public SplashAd(Context context, ViewGroup container, SplashAdListener listener, String adPlaceId, boolean canClick) {
        this.container = container;
        end = () -> {
            container.removeView(view);
            listener.onAdDismissed();
        };
        AdPlaceholder.load(adPlaceId, () -> {
            listener.onADLoaded();
            view = AdPlaceholder.view(context, "splash", AdPlaceholder.SPLASH, v -> {
                if (canClick) {
                    listener.onAdClick();
                }
            });
            shows = new AdPlaceholder.Shows(view, 0, () -> {
                listener.onAdPresent();
                AdPlaceholder.postDelayed(end, AdPlaceholder.SPLASH_MILLIS);
            });
            container.addView(view);
        }, reason -> listener.onAdFailed(reason));
    }

    public void destroy() {
        if (shows != null) {
            shows.stop();
        }
        AdPlaceholder.cancel(end);
        if (view != null) {
            container.removeView(view);
        }
    }
}
