/*
 * Declares what each ad provider implements (an express ad, a full-screen ad that is loaded and
 * then shown, a splash, a removable banner and a release hook), and the int constants name these
 * ad kinds when a request is passed on to AdManager.getNextAd.
 */
package com.ad.adcoresdk.module;

import android.app.Activity;
import android.view.ViewGroup;

public interface AdSdk {
    int AD_TYPE_EXPRESS = 1;
    int AD_TYPE_BANNER = 2;
    int AD_TYPE_SPLASH = 3;
    int AD_TYPE_FULL_SCREEN = 4;

    //两类别一类为长期显示在页面上的  另一类为一次性弹出的即插即用
    void showExpress(Activity activity, AdCallBack callBack);

    /**
     * Both implementations keep the ad built here in a field so that a later showFullScreen can
     * play it.
     */
    void loadFullScreen(Activity activity, AdCallBack callBack);

    void showFullScreen(Activity activity);

    void removeBanner();

    void showSplash(Activity activity, AdCallBack callBack, ViewGroup vGroup);

    /*
     * 显示Banner广告
     * */
    void showBanner(Activity activity, AdCallBack callBack, ViewGroup vGroup, int bannerWidth, int bannerHeight);

    /**
     * 释放广告资源
     */
    void onDestory();
}
