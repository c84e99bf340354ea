/*
 * Adapts the com.qq.e ad classes to the AdSdk interface. Their listener callbacks become
 * AdCallBack calls and RHTcAgent events labelled pop, sp, open or banner, with the sdk name. The
 * constructor initialises the library with the sdk id. Each show or load method then builds a new
 * ad object, stores it in a field and starts its request, and showFullScreen, removeBanner and
 * onDestory act on those fields later. On a no-fill or error callback, the request passes to
 * AdManager.getNextAd with the same arguments while AdManager.noAd() is false; otherwise the
 * callback gets onError. Interstitials get a muted video option whose play policy depends on the
 * current Wi-Fi state.
 */
package com.ad.adcoresdk.module.GDT;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.RHTcAgent;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.manager.beans.RHAdData;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.module.AdSdk;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.managers.GDTADManager;
import com.qq.e.comm.util.AdError;

import java.util.Map;

public class GdtAdSdk implements AdSdk {

    /**
     * Supplies the app id, the slot id for each ad kind and the sdk name used in every event.
     */
    private AdInfo mAdInfo = null;
    /**
     * Used for the reward ad and for the connectivity lookup. The other ad kinds are built with
     * the activity instead.
     */
    private Context mContext = null;

    private String appId = null;
    private UnifiedBannerView mBannerView;
    private UnifiedInterstitialAD interstitialAd;
    private RewardVideoAD rewardVideoAD;
    private RHAdData mAdData;

    /**
     * Assigned in showSplash and not read anywhere else in this class; onDestory does not release
     * it.
     */
    private SplashAD splashAD;


    public GdtAdSdk(Context context, AdInfo adInfo) {
        mContext = context;
        mAdInfo = adInfo;
        appId = mAdInfo.getSdkId();
        // The library is initialised once per instance, before any method below builds an ad
        // object.
        GDTADManager.getInstance().initWith(context, appId);// 此处真实appid

        mAdData = AdManager.getInstance().getmAdData();
    }

    /**
     * Maps an auto-play policy to a play policy: ALWAYS gives AUTO, NEVER gives MANUAL, WIFI
     * depends on the live network state, and any other value gives UNKNOWN.
     */
    private int getVideoPlayPolicy(int autoPlayPolicy) {

        if (autoPlayPolicy == VideoOption.AutoPlayPolicy.ALWAYS) {
            return VideoOption.VideoPlayPolicy.AUTO;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.WIFI) {
            // 仅在 WiFi 已连接时自动播放
            ConnectivityManager manager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
            // getNetworkInfo can return null. Null is treated like a disconnected network, so WIFI
            // with no Wi-Fi info gives MANUAL.
            NetworkInfo info = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            return info == null || !info.isConnected() ? VideoOption.VideoPlayPolicy.MANUAL : VideoOption.VideoPlayPolicy.AUTO;
        } else if (autoPlayPolicy == VideoOption.AutoPlayPolicy.NEVER) {
            return VideoOption.VideoPlayPolicy.MANUAL;
        } else {
            return VideoOption.VideoPlayPolicy.UNKNOWN;
        }
    }


    /**
     * Must run after interstitialAd has been constructed and before loadAD, because it writes to
     * that field. The policy is read back from the option just built.
     */
    private void setVideoOption() {

        VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(true).build();
        interstitialAd.setVideoOption(videoOption);
        interstitialAd.setVideoPlayPolicy(getVideoPlayPolicy(videoOption.getAutoPlayPolicy()));
    }

    @Override
    public void showExpress(Activity activity, AdCallBack callBack) {

        // Any previous interstitial is closed, destroyed and cleared before it is replaced.
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
            interstitialAd = null;
        }
        interstitialAd = new UnifiedInterstitialAD(activity, mAdInfo.getPopId(),
                new UnifiedInterstitialADListener() {
                    @Override
                    public void onADReceive() {
                        // The ad is shown as soon as its data arrives, and only then is onLoaded
                        // reported.
                        interstitialAd.show();
                        if (callBack != null)
                            callBack.onLoaded();

                    }

                    @Override
                    public void onVideoCached() {
                    }

                    @Override
                    public void onNoAD(AdError error) {

                        // The failed interstitial is closed and destroyed before the fallback
                        // request is made.
                        interstitialAd.close();
                        interstitialAd.destroy();

                        if (!AdManager.getInstance().noAd())
                            AdManager.getInstance().getNextAd(AdSdk.AD_TYPE_EXPRESS, activity, callBack, null, 0, 0);
                        else if (callBack != null)
                            callBack.onError(-1, "onNoAD");
                    }

                    @Override
                    public void onADOpened() {
                    }

                    @Override
                    public void onADExposure() {
                        // Impressions are counted on exposure; onADOpened stays empty.
                        RHTcAgent.onEvent(mAdInfo.getSdkName(), "pop", "show");
                        if (callBack != null)
                            callBack.onShow(null, -1);
                    }

                    @Override
                    public void onADClicked() {
                        RHTcAgent.onEvent(mAdInfo.getSdkName(), "pop", "click");
                        if (callBack != null)
                            callBack.onClick(null, -1);
                    }

                    @Override
                    public void onADLeftApplication() {
                    }

                    @Override
                    public void onADClosed() {

                        if (callBack != null)
                            callBack.onClose();
                    }
                }
        );

        // The video options are applied between construction and the start of the load.
        setVideoOption();
        interstitialAd.loadAD();
    }

    @Override
    public void loadFullScreen(Activity activity, AdCallBack callBack) {

        // This local variable shadows the field. It is built with mContext rather than the
        // activity, and is stored in the field only after loadAD has been called.
        RewardVideoAD rewardVideoAD = new RewardVideoAD(mContext, mAdInfo.getSpId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                if (callBack != null)
                    callBack.onLoaded();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onADShow() {

                RHTcAgent.onEvent(mAdInfo.getSdkName(), "sp", "show");
                if (callBack != null)
                    callBack.onShow(null, -1);
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onReward(Map<String, Object> map) {

            }

            @Override
            public void onADClick() {

                RHTcAgent.onEvent(mAdInfo.getSdkName(), "sp", "click");
                if (callBack != null)
                    callBack.onClick(null, -1);
            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onADClose() {
                if (callBack != null)
                    callBack.onClose();
            }

            @Override
            public void onError(AdError adError) {

                // When no fallback remains, onError carries the library's own error code and
                // message instead of -1.
                if (!AdManager.getInstance().noAd())
                    AdManager.getInstance().getNextAd(AdSdk.AD_TYPE_FULL_SCREEN, activity, callBack, null, 0, 0);
                else if (callBack != null)
                    callBack.onError(adError.getErrorCode(), adError.getErrorMsg());
            }
        }, false);
        rewardVideoAD.loadAD();
        this.rewardVideoAD = rewardVideoAD;

    }

    @Override
    public void showFullScreen(Activity activity) {
        // Does nothing until loadFullScreen has run. Otherwise it plays the last reward ad in the
        // given activity.
        if (rewardVideoAD != null)
            rewardVideoAD.showAD(activity);
    }

    @Override
    public void removeBanner() {
        if (mBannerView != null) {
            try {
                // Exceptions from destroy are ignored. The view is then detached from whatever
                // parent it has, even though it was destroyed.
                mBannerView.destroy();
            } catch (Exception e) {
            }
            if (mBannerView.getParent() != null)
                ((ViewGroup) mBannerView.getParent()).removeView(mBannerView);
        }
    }

    @Override
    public void showSplash(Activity activity, AdCallBack callBack, ViewGroup vGroup) {

        // The open id is passed through without a null check, and vGroup is given only to
        // fetchAndShowIn below.
        splashAD = new SplashAD(activity, mAdInfo.getOpenId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                // Dismissal is reported through onError with code -1 and message onADDismissed,
                // not through onClose.
                if (callBack != null)
                    callBack.onError(-1, "onADDismissed");
            }

            @Override
            public void onNoAD(AdError adError) {

                if (!AdManager.getInstance().noAd())
                    AdManager.getInstance().getNextAd(AdSdk.AD_TYPE_SPLASH, activity, callBack, vGroup, 0, 0);
                else if (callBack != null)
                    callBack.onError(-1, "onNoAD");
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
                RHTcAgent.onEvent(mAdInfo.getSdkName(), "open", "click");
                if (callBack != null)
                    callBack.onClick(null, -1);
            }

            @Override
            public void onADTick(long millisUntilFinished) {


            }

            @Override
            public void onADExposure() {
                RHTcAgent.onEvent(mAdInfo.getSdkName(), "open", "show");
                if (callBack != null)
                    callBack.onShow(null, -1);
            }

            @Override
            public void onADLoaded(long l) {

                if (callBack != null)
                    callBack.onLoaded();
            }
        });
        // Starts the request with vGroup as the display container. The listener above reports the
        // outcome.
        splashAD.fetchAndShowIn(vGroup);
    }

    @Override
    public void showBanner(Activity activity, AdCallBack callBack, ViewGroup vGroup, int bannerWidth, int bannerHeight) {

        // The old banner is destroyed and taken out of its container before the new one is added.
        removeBanner();

        // The listener is passed at construction, so it is attached before the load starts below.
        mBannerView = new UnifiedBannerView(activity, mAdInfo.getBanId(), new UnifiedBannerADListener() {
            /**
             * 广告关闭的回调
             */
            @Override
            public void onADClosed() {
                if (callBack != null)
                    callBack.onClose();
            }
            /**
             * 广告曝光的回调
             */
            @Override
            public void onADExposure() {
                RHTcAgent.onEvent(mAdInfo.getSdkName(), "banner", "show");
                if (callBack != null)
                    callBack.onShow(null, -1);
            }
            /**
             * 广告展开遮盖的回调，点击广告后会回调此方法
             */
            @Override
            public void onADOpenOverlay() {
            }
            /**
             * 广告点击的回调
             */
            @Override
            public void onADClicked() {
                RHTcAgent.onEvent(mAdInfo.getSdkName(), "banner", "click");
                if (callBack != null)
                    callBack.onClick(null, -1);
            }
            /**
             * 广告展开遮盖关闭的回调，从广告展开之后关闭后会回调此方法
             */
            @Override
            public void onADCloseOverlay() {
            }
            /**
             * 广告填充失败的回调
             */
            @Override
            public void onNoAD(AdError error) {
                if (!AdManager.getInstance().noAd()) {
                    // The failed banner is destroyed and detached before the fallback, so it does
                    // not remain in vGroup when the next provider adds its view.
                    removeBanner();
                    AdManager.getInstance().getNextAd(AdSdk.AD_TYPE_BANNER, activity, callBack, vGroup, bannerWidth, bannerHeight);
                } else if (callBack != null)
                    callBack.onError(-1, "onNoAD");

            }
            /**
             * 广告离开应用的回调
             */
            @Override
            public void onADLeftApplication() {
            }

            /**
             * 广告数据接收成功的回调
             */
            @Override
            public void onADReceive() {
                if (callBack != null)
                    callBack.onLoaded();
            }

        });
        // The refresh value is set on the new view before it is attached and loaded.
        mBannerView.setRefresh(30);

        // Full width and content height. bannerWidth and bannerHeight are not used for layout here
        // and are only forwarded on fallback.
        ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);

        // vGroup is not cleared first; this relies on removeBanner above having detached the
        // previous banner.
        vGroup.addView(mBannerView, params);
        /* 发起广告请求，收到广告数据后会展示数据   */
        mBannerView.loadAD();
    }

    @Override
    public void onDestory() {
        // Only the interstitial is released, and the field still holds the destroyed object. The
        // banner, splash and reward ad are left untouched.
        if (interstitialAd != null) {
            interstitialAd.close();
            interstitialAd.destroy();
        }
    }
}
