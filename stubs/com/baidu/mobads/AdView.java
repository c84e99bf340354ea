/*
 * Stand-in for the BQT ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.baidu.mobads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import standin.AdPlaceholder;

/** A banner: it starts loading as soon as it is made. */
public class AdView extends RelativeLayout {
    private static String appSid;
    private final String adPlaceId;
    private AdViewListener listener;
    private AdPlaceholder.Shows shows;

    public AdView(Context context, String adPlaceId) {
        super(context);
        this.adPlaceId = adPlaceId;
        AdPlaceholder.load(adPlaceId, this::fill, reason -> listener.onAdFailed(reason));
    }

    public static void setAppSid(Context context, String sid) {
        appSid = sid;
    }

    public void setListener(AdViewListener listener) {
        this.listener = listener;
    }

    private void fill() {
        View view = AdPlaceholder.view(getContext(), "banner", AdPlaceholder.BANNER,
                v -> listener.onAdClick(new JSONObject()));
        shows = new AdPlaceholder.Shows(view, 0, () -> listener.onAdShow(new JSONObject()));
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        listener.onAdReady(this);
    }

    public void destroy() {
        if (shows != null) {
            shows.stop();
        }
        removeAllViews();
    }
}
