/*
 * Stand-in for the CSJ ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import standin.AdPlaceholder;

/**
 * A banner (its view goes to the project once rendered) or an interaction ad (shown in a dialog).
 */
public class TTNativeExpressAd {
    private final Context context;
    private final boolean interaction;
    private final int width;
    private final int height;
    private ExpressAdInteractionListener listener;
    private int slideIntervalMillis;
    private View view;
    private AdPlaceholder.Shows shows;
    private Dialog dialog;

    TTNativeExpressAd(Context context, boolean interaction, int width, int height) {
        this.context = context;
        this.interaction = interaction;
        this.width = width;
        this.height = height;
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setSlideIntervalTime(int millis) {
        slideIntervalMillis = millis;
    }

    /**
     * The listener is dropped here, so no download callback ever comes, while the SDK reports
     * download progress to it for ads that download apps.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    public int getInteractionType() {
        return TTAdNative.INTERACTION_TYPE;
    }

    /**
     * In this stub rendering always ends in onRenderSuccess, unlike the SDK, which can report
     * onRenderFail.
     */
    public void render() {
        AdPlaceholder.post(() -> {
            if (interaction) {
                listener.onRenderSuccess(null, width, height);
                return;
            }
            view = AdPlaceholder.view(context, "banner", AdPlaceholder.BANNER,
                    v -> listener.onAdClicked(v, getInteractionType()));
            shows = new AdPlaceholder.Shows(view, slideIntervalMillis,
                    () -> listener.onAdShow(view, getInteractionType()));
            listener.onRenderSuccess(view, width, height);
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        dialog = AdPlaceholder.dialog(activity, "interstitial", AdPlaceholder.INTERSTITIAL,
                () -> listener.onAdShow(null, getInteractionType()),
                () -> listener.onAdClicked(null, getInteractionType()),
                () -> ((AdInteractionListener) listener).onAdDismiss());
    }

    /** Stops a banner and takes it down, or closes the interaction ad. */
    public void destroy() {
        if (shows != null) {
            shows.stop();
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }
}
