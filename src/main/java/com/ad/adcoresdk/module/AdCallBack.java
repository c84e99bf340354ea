package com.ad.adcoresdk.module;

import android.view.View;

/**
 * What every ad call reports back to its caller; the network classes call it on the main thread.
 */
public interface AdCallBack {
    void onShow(View view, int today_show_count);

    void onClick(View view, int today_click_count);

    void onError(int code, String message);

    void onClose();

    void onSkip();

    void onLoaded();
}
