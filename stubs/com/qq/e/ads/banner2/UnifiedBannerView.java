/*
 * Stand-in for the YLH ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.comm.util.AdError;

import standin.AdPlaceholder;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private AdPlaceholder.Shows shows;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The seconds are kept without the SDK's check, which accepts only 0 (no refresh) or a value
     * from 30 to 120.
     */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void loadAD() {
        AdPlaceholder.load(posId, () -> {
            View view = AdPlaceholder.view(getContext(), "banner", AdPlaceholder.BANNER, v -> listener.onADClicked());
            shows = new AdPlaceholder.Shows(view, refreshSeconds * 1000L, listener::onADExposure);
            removeAllViews();
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onADReceive();
        }, reason -> listener.onNoAD(new AdError(AdError.NO_FILL, reason)));
    }

    public void destroy() {
        if (shows != null) {
            shows.stop();
        }
        removeAllViews();
    }
}
