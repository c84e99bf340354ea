/*
 * Wraps the open ad SDK behind the AdSdk interface for one AdInfo, loading pop, full-screen video,
 * splash and banner ads. Each load builds an AdSlot and hands it to the TTAdNative created in the
 * constructor. Its listener forwards shows, clicks and other events to the caller's AdCallBack,
 * and logs shows and clicks through RHTcAgent. On a load error each path asks AdManager for the
 * next source unless noAd() reports none left; only then does the error reach the caller. Loaded
 * pop, video and banner ads are kept in fields so that later calls can show or destroy them.
 */
package com.ad.adcoresdk.module.TTAd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.RHTcAgent;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.module.AdSdk;
import com.ad.adcoresdk.tools.ToolUtil;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;

import java.util.List;

public class TTAdSdk implements AdSdk {

    private Context mContext;
    private TTAdNative adNative;
    /**
     * Package-private so that PopInteractionListener can read the SDK name for event logging.
     */
    AdInfo mAdInfo;
    /**
     * Set by ExpressAdLoadListener when a pop ad loads and shown by PopInteractionListener after
     * rendering. It is destroyed in onDestory, and a later load replaces it.
     */
    TTNativeExpressAd expressAd;
    /**
     * Volatile because it is written in the load callback and read and cleared inside the
     * synchronized showFullScreen. It holds at most one video that has not been shown yet.
     */
    private volatile TTFullScreenVideoAd videoAd;
    /**
     * The current banner; removeBanner destroys it before a newly loaded banner takes its place.
     */
    private TTNativeExpressAd mBannerView;

    /**
     * TTAdManagerHolder is initialised with the SDK id before get() is called, so that the
     * TTAdNative can be created for this context.
     */
    public TTAdSdk(Context context, AdInfo adInfo) {
        mContext = context;
        TTAdManagerHolder.init(context, adInfo.getSdkId());
        adNative = TTAdManagerHolder.get().createAdNative(context);
        mAdInfo = adInfo;
    }

    @Override
    public void showExpress(Activity activity, AdCallBack callBack) {
        // A "newpop" id is the new kind: the prefix is cut off and the ad is loaded as a
        // full-screen video; any other pop id loads an interaction express ad.
        String popId = mAdInfo.getPopId();
        // ids prefixed with "newpop" carry the code id after the prefix
        if (popId.startsWith("newpop")) {
            // Cuts the six characters of "newpop", so an id of "newpop123" becomes "123".
            popId = popId.substring(6);
            // Passes express = true, so events are tagged "pop" and a failed load falls back as
            // AD_TYPE_EXPRESS.
            showNewExpress(activity, callBack, true, popId);
            return;
        }
        // Any other pop id requests an interaction express ad at 800 by 800. Its listener stores
        // the ad in expressAd, renders it, and shows it once rendering succeeds.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(popId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(800, 800)
                .build();
        adNative.loadInteractionExpressAd(adSlot, new ExpressAdLoadListener(this, activity, callBack));
    }

    /**
     * Only the pop express ad is destroyed here. The banner is released through removeBanner, and
     * the video reference is dropped when the video is shown.
     */
    @Override
    public void onDestory() {
        if (expressAd != null) {
            expressAd.destroy();
        }
    }

    /**
     * Exceptions from destroy are swallowed, so the banner load path, which calls this first,
     * still goes on to store the new banner.
     */
    @Override
    public void removeBanner() {
        if (mBannerView != null) {
            try {
                mBannerView.destroy();
            } catch (Exception e) {
                //ignore
            }
        }
    }

    /**
     * Shared loader for full-screen videos. The express flag picks the event tag ("pop" or "sp")
     * and the ad type used when falling back. The video is stored and onLoaded is reported when it
     * loads. Once the SDK reports it cached, showFullScreen plays it, so the video appears without
     * a separate show call.
     */
    private void showNewExpress(final Activity activity, final AdCallBack callback, final boolean express, String adId) {
        // Orientation is 2 when ToolUtil reports a landscape screen and 1 otherwise.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(800, 800)
                .setOrientation(ToolUtil.isScreenLandscape(mContext) ? 2 : 1)
                .build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // While AdManager still has another source, the failure goes to it instead of the
                // caller; AD_TYPE_EXPRESS is used for pop and AD_TYPE_FULL_SCREEN for sp.
                if (!AdManager.getInstance().noAd()) {
                    AdManager.getInstance().getNextAd(express ? AD_TYPE_EXPRESS : AD_TYPE_FULL_SCREEN, activity, callback, null, 0, 0);
                } else {
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd videoAd) {
                // Stored in the field so that showFullScreen, called from the cache callback, can
                // find it.
                TTAdSdk.this.videoAd = videoAd;
                TTAdSdk.this.videoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        RHTcAgent.onEvent(mAdInfo.getSdkName(), express ? "pop" : "sp", "show");
                        if (callback != null) {
                            // A video gives no view, so onShow receives null with type 1 and
                            // onClick receives null with -1.
                            callback.onShow(null, 1);
                        }
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        RHTcAgent.onEvent(mAdInfo.getSdkName(), express ? "pop" : "sp", "click");
                        if (callback != null) {
                            callback.onClick(null, -1);
                        }
                    }

                    @Override
                    public void onAdClose() {
                        if (callback != null) {
                            callback.onClose();
                        }
                    }

                    @Override
                    public void onVideoComplete() {
                    }

                    @Override
                    public void onSkippedVideo() {
                        if (callback != null) {
                            callback.onSkip();
                        }
                    }
                });
                // onLoaded fires as soon as the video loads, before caching triggers the show.
                if (callback != null) {
                    callback.onLoaded();
                }
            }

            @Override
            public void onFullScreenVideoCached() {
                // Showing waits for caching. showFullScreen clears videoAd, so a repeated cache
                // callback finds nothing to show.
                showFullScreen(activity);
            }
        });
    }


    /**
     * Despite its name, this both loads the video and shows it once cached. It uses the sp id,
     * tags events "sp" and falls back as AD_TYPE_FULL_SCREEN.
     */
    @Override
    public void loadFullScreen(Activity activity, AdCallBack callBack) {
        showNewExpress(activity, callBack, false, mAdInfo.getSpId());
    }

    /**
     * Synchronized, and the field is cleared after showing, so each loaded video is shown at most
     * once. With no loaded video the call does nothing.
     */
    @Override
    public synchronized void showFullScreen(Activity activity) {
        if (videoAd != null) {
            videoAd.showFullScreenVideoAd(activity);
            videoAd = null;
        }
    }

    @Override
    public void showSplash(Activity activity, AdCallBack callBack, ViewGroup adContainer) {
        // Asks for a 1080 by 1920 splash image under the open id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdInfo.getOpenId())
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        TTAdNative.SplashAdListener splashAdListener = new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // Falls back to the next source as AD_TYPE_SPLASH, keeping the container so the
                // next splash can fill it.
                if (!AdManager.getInstance().noAd()) {
                    AdManager.getInstance().getNextAd(AD_TYPE_SPLASH, activity, callBack, adContainer, 0, 0);
                } else {
                    if (callBack != null) {
                        callBack.onError(code, message);
                    }
                }
            }

            @Override
            public void onTimeout() {
                // A timeout goes straight to the caller as error -1 "onTimeout", without asking
                // AdManager for another source.
                if (callBack != null) {
                    callBack.onError(-1, "onTimeout");
                }
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ttSplashAd) {
                // A null splash returns without calling any callback.
                if (ttSplashAd == null) {
                    return;
                }
                View view = ttSplashAd.getSplashView();
                // When there is both a splash view and a container, the view replaces the
                // container's children and onLoaded is not called. Otherwise onLoaded tells the
                // caller the splash loaded without being placed.
                if (view != null && adContainer != null) {
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                } else {
                    if (callBack != null) {
                        callBack.onLoaded();
                    }
                }
                ttSplashAd.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        RHTcAgent.onEvent(mAdInfo.getSdkName(), "open", "click");
                        if (callBack != null) {
                            callBack.onClick(view, type);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        RHTcAgent.onEvent(mAdInfo.getSdkName(), "open", "show");
                        if (callBack != null) {
                            callBack.onShow(view, type);
                        }
                    }

                    @Override
                    public void onAdSkip() {
                        if (callBack != null) {
                            callBack.onSkip();
                        }
                    }

                    @Override
                    public void onAdTimeOver() {
                        // The end of the splash countdown reaches the caller as error -1
                        // "onAdTimeOver", not as a close.
                        if (callBack != null) {
                            callBack.onError(-1, "onAdTimeOver");
                        }
                    }
                });
                // The download listener is attached only when the interaction type is 4.
                if (ttSplashAd.getInteractionType() == 4) {
                    ttSplashAd.setDownloadListener(new TTAppDownloadListener() {
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                            if (!hasShow) {
                                hasShow = true;
                            }
                        }

                        @Override
                        public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                        }

                        @Override
                        public void onInstalled(String fileName, String appName) {

                        }
                    });
                }
            }
        };
        // The third argument gives the splash load a 3000 ms timeout; after it, onTimeout fires.
        adNative.loadSplashAd(adSlot, splashAdListener, 3000);
    }

    /**
     * Loads one banner express ad at w by h and puts its view into adContainer once it has
     * rendered. A load error falls back with the same container and size. A render failure
     * destroys the banner and reports the error directly, without falling back.
     */
    @Override
    public void showBanner(Activity activity, AdCallBack callBack, ViewGroup adContainer, int w, int h) {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mAdInfo.getBanId())
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(w, h)
                .build();
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                // With no remaining source the error reaches the callback.
                if (!AdManager.getInstance().noAd()) {
                    AdManager.getInstance().getNextAd(AD_TYPE_BANNER, activity, callBack, adContainer, w, h);
                } else if (callBack != null) {
                    callBack.onError(code, message);
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                if (ads == null || ads.size() == 0) {
                    onError(-1, "no ad");
                    return;
                }
                // The old banner is destroyed before the new one is stored, so at most one banner
                // is held at a time.
                removeBanner();
                mBannerView = ads.get(0);
                // Slide interval of 30 * 1000 = 30000 ms.
                mBannerView.setSlideIntervalTime(30 * 1000);
                mBannerView.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                        RHTcAgent.onEvent(mAdInfo.getSdkName(), "banner", "click");
                        if (callBack != null) {
                            callBack.onClick(view, type);
                        }
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                        RHTcAgent.onEvent(mAdInfo.getSdkName(), "banner", "show");
                        if (callBack != null) {
                            callBack.onShow(view, type);
                        }
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {

                        removeBanner();
                        if (callBack != null) {
                            callBack.onError(code, msg);
                        }
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        if (callBack != null) {
                            callBack.onLoaded();
                        }
                        // adContainer is used here without a null check, so a rendered banner
                        // needs a non-null container.
                        adContainer.removeAllViews();
                        adContainer.addView(view);
                    }
                });
                // Rendering starts after the interaction listener is set, so onRenderSuccess or
                // onRenderFail reaches that listener.
                mBannerView.render();
                // Only banners of interaction type 4 get a download listener, and each of its
                // callbacks is empty.
                if (mBannerView.getInteractionType() != 4) {
                    return;
                }
                mBannerView.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {

                    }
                });
            }
        });
    }
}
