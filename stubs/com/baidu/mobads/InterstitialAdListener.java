/*
 * Stand-in for the BQT ad SDK (stubs/): no network, see standin.AdPlaceholder for how ads fill and show.
 */
package com.baidu.mobads;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdPresent();

    void onAdClick(InterstitialAd ad);

    void onAdDismissed();

    void onAdFailed(String reason);
}
