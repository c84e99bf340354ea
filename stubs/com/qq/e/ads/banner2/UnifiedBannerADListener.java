/*
 * Stand-in for the YLH ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onADClosed();

    void onADExposure();

    void onADOpenOverlay();

    void onADClicked();

    void onADCloseOverlay();

    void onNoAD(AdError error);

    void onADLeftApplication();

    void onADReceive();
}
