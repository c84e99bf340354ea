/*
 * Adapts the com.baidu.mobads ad classes to the AdSdk interface. Their listener callbacks become
 * AdCallBack calls and RHTcAgent events tagged with the sdk name and a slot label: pop, sp, open
 * or banner. Each load or show method builds a fresh ad object and stores it in a field, and later
 * calls such as showFullScreen, removeBanner and onDestory act on the most recent one. Each
 * onAdFailed listener follows one rule. While AdManager.noAd() is false, the same request
 * (activity, callback, container and sizes) is passed to AdManager.getNextAd; otherwise the
 * callback receives onError.
 */
package com.ad.adcoresdk.module.BDAd;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.manager.RHTcAgent;
import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.manager.beans.RHAdData;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.module.AdSdk;
import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.baidu.mobads.InterstitialAd;
import com.baidu.mobads.InterstitialAdListener;
import com.baidu.mobads.MobadsPermissionSettings;
import com.baidu.mobads.SplashAd;
import com.baidu.mobads.SplashAdListener;
import com.baidu.mobads.rewardvideo.RewardVideoAd;

import org.json.JSONObject;

/**
 * Holds at most one current ad object per kind. The constructor must run first, because it sets
 * the library's static permission flags and app id.
 */
public class BQTAdSdk implements AdSdk {

    /**
     * Used only to reach the window service when sizing the banner.
     */
    private Context mContext;
    /**
     * Set only when the ad info has an open id. It is destroyed before a splash fallback and again
     * in onDestory.
     */
    private SplashAd splashAd;
    private AdInfo mAdInfo;
    private InterstitialAd mInterAd;
    private RewardVideoAd mRewardVideoAd;
    private AdView mBannerView;
    private RHAdData mAdData;

    public BQTAdSdk(Context context, AdInfo adInfo) {
        this.mContext = context;
        this.mAdInfo = adInfo;
        // The permission switches and the app id are applied through static calls before any ad
        // object is created by the methods below.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
        MobadsPermissionSettings.setPermissionAppList(true);
        AdView.setAppSid(context, this.mAdInfo.getSdkId());
        mAdData = AdManager.getInstance().getmAdData();
    }

    @Override
    public void showExpress(Activity activity, AdCallBack callBack) {
        if (mInterAd != null)
            mInterAd.destroy();
        // The previous interstitial was destroyed above before this one replaces it in the field.
        mInterAd = new InterstitialAd(activity, mAdInfo.getPopId());
        mInterAd.setListener(new InterstitialAdListener() {

            @Override
            public void onAdReady() {
                Log.i("InterstitialAd", "onAdReady");
                // The ad is shown at once if the library reports it ready; otherwise another load
                // is requested. In both cases onLoaded is sent to the callback.
                if (mInterAd.isAdReady())
                    mInterAd.showAd(activity);
                else
                    mInterAd.loadAd();
                if (callBack != null)
                    callBack.onLoaded();
            }

            @Override
            public void onAdPresent() {
                RHTcAgent.onEvent(mAdInfo.getSdkName(), "pop", "show");
                if (callBack != null)
                    callBack.onShow(null, -1);
            }

            @Override
            public void onAdClick(InterstitialAd ad) {
                RHTcAgent.onEvent(mAdInfo.getSdkName(), "pop", "click");
                if (callBack != null)
                    callBack.onClick(null, -1);
            }

            @Override
            public void onAdDismissed() {
                if (callBack != null)
                    callBack.onClose();
            }

            @Override
            public void onAdFailed(String reason) {

                //获取下一个广告
                if (!AdManager.getInstance().noAd())
                    AdManager.getInstance().getNextAd(AdSdk.AD_TYPE_EXPRESS,activity,callBack,null,0,0);
                else {
                    if (callBack != null)
                        callBack.onError(-1, reason);
                }
                // The failed interstitial is destroyed after the fallback request or onError, not
                // before.
                mInterAd.destroy();
            }
        });
        // Starts the chain: onAdReady shows the ad, onAdPresent reports the impression, and
        // onAdDismissed maps to onClose.
        mInterAd.loadAd();
    }

    @Override
    public void loadFullScreen(Activity activity, AdCallBack callBack) {
        RewardVideoAd.RewardVideoAdListener listener = new RewardVideoAd.RewardVideoAdListener() {

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onVideoDownloadSuccess() {

                // Loaded is signalled only after the video has downloaded. onVideoDownloadFailed
                // is empty, so a download failure sends no callback at all.
                if (callBack != null)
                    callBack.onLoaded();
            }

            @Override
            public void playCompletion() {

            }

            @Override
            public void onAdShow() {
                RHTcAgent.onEvent(mAdInfo.getSdkName(), "sp", "show");
                if (callBack != null)
                    callBack.onShow(null, -1);
            }

            @Override
            public void onAdClick() {

                RHTcAgent.onEvent(mAdInfo.getSdkName(), "sp", "click");
                if (callBack != null)
                    callBack.onClick(null, -1);
            }

            @Override
            public void onAdClose(float playScale) {

                if (callBack != null)
                    callBack.onClose();
            }

            @Override
            public void onAdFailed(String reason) {

                // The fallback is requested as AD_TYPE_FULL_SCREEN with no container and zero
                // sizes, since full-screen ads need none.
                if (!AdManager.getInstance().noAd())
                    AdManager.getInstance().getNextAd(AdSdk.AD_TYPE_FULL_SCREEN, activity, callBack, null, 0, 0);
                else if (callBack != null)
                    callBack.onError(-1, "onNoAD");
            }
        };
        // The field keeps only the latest reward ad. An earlier one is replaced without being
        // released.
        mRewardVideoAd = new RewardVideoAd(activity, mAdInfo.getSpId(), listener);
        mRewardVideoAd.load();
    }

    @Override
    public void showFullScreen(Activity activity) {

        // Does nothing if loadFullScreen has never run. Otherwise it plays the most recently
        // created reward ad without checking whether its download has finished.
        if (mRewardVideoAd != null)
            mRewardVideoAd.show();
    }

    @Override
    public void removeBanner() {

        // Exceptions from destroy are swallowed. The view is not detached here; showBanner clears
        // the container itself.
        if (mBannerView != null) {
            try {
                mBannerView.destroy();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void showSplash(Activity activity, AdCallBack callBack, ViewGroup vGroup) {

        // With no open id, no SplashAd is built and the request goes straight to the fallback
        // chain or to onError.
        if (mAdInfo.getOpenId() == null) {

            if (!AdManager.getInstance().noAd())
                AdManager.getInstance().getNextAd(AdSdk.AD_TYPE_SPLASH, activity, callBack, vGroup, 0, 0);
            else if (callBack != null)
                callBack.onError(-1, "onNoAD");
        } else {
            splashAd = new SplashAd(activity, vGroup, new SplashAdListener() {

                @Override
                public void onAdPresent() {
                    RHTcAgent.onEvent(mAdInfo.getSdkName(), "open", "show");
                    if (callBack != null)
                        callBack.onShow(null, -1);
                }

                @Override
                public void onAdDismissed() {
                    // Dismissal is reported through onError with code -1 and message
                    // onADDismissed, not through onClose.
                    if (callBack != null)
                        callBack.onError(-1, "onADDismissed");
                }

                @Override
                public void onAdFailed(String reason) {
                    if (!AdManager.getInstance().noAd()) {
                        // The failing splash is destroyed only when a fallback follows. When no
                        // further ad exists, it stays in the field until onDestory.
                        splashAd.destroy();
                        AdManager.getInstance().getNextAd(AdSdk.AD_TYPE_SPLASH, activity, callBack, vGroup, 0, 0);
                    } else {
                        if (callBack != null)
                            callBack.onError(-1, "onNoAD");
                    }
                }

                @Override
                public void onAdClick() {
                    RHTcAgent.onEvent(mAdInfo.getSdkName(), "open", "click");
                    if (callBack != null)
                        callBack.onClick(null, -1);
                }

                @Override
                public void onADLoaded() {

                }
            }, mAdInfo.getOpenId(), true);
        }
    }

    @Override
    public void showBanner(Activity activity, AdCallBack callBack, ViewGroup vGroup, int bannerWidth, int bannerHeight) {

        // Any previous banner is destroyed before the new view is created.
        removeBanner();

        mBannerView = new AdView(activity, mAdInfo.getBanId());
        mBannerView.setListener(new AdViewListener() {
            public void onAdSwitch() {
            }

            public void onAdShow(JSONObject info) {
                Log.i("bannerAd", "show");
                RHTcAgent.onEvent(mAdInfo.getSdkName(), "banner", "show");
                if (callBack != null)
                    callBack.onShow(null, -1);
            }

            public void onAdReady(AdView adView) {
                Log.i("bannerAd", "onAdReady");
                if (callBack != null)
                    callBack.onLoaded();
            }

            public void onAdFailed(String reason) {
                Log.i("bannerAd", "onAdFailed reason=" + reason);
                if (!AdManager.getInstance().noAd()) {
                    // The failed banner is destroyed before the next provider is asked for the
                    // same container and sizes.
                    removeBanner();
                    AdManager.getInstance().getNextAd(AdSdk.AD_TYPE_BANNER, activity, callBack, vGroup, bannerWidth, bannerHeight);
                } else if (callBack != null)
                    callBack.onError(-1, "onNoAD");
            }

            public void onAdClick(JSONObject info) {
                RHTcAgent.onEvent(mAdInfo.getSdkName(), "banner", "click");
                if (callBack != null)
                    callBack.onClick(null, -1);
            }

            public void onAdClose(JSONObject info) {

            }

        });
        // The banner size comes from the physical display, not from vGroup.
        WindowManager wm = (WindowManager) mContext
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        // Width is the shorter screen side, while height is 3/7 of the requested bannerWidth;
        // bannerHeight is only forwarded on fallback. For example, a 1080x1920 screen with
        // bannerWidth 700 gives a 1080x300 view, since 700*3/7 = 300.
        int w = Math.min(metrics.widthPixels, metrics.heightPixels);
        int h = bannerWidth * 3 / 7;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        // Every child of vGroup is removed first, including an earlier banner that removeBanner
        // only destroyed but did not detach.
        vGroup.removeAllViews();
        vGroup.addView(mBannerView, params);
    }

    @Override
    public void onDestory() {
        // Only the interstitial and the splash are released here. The banner and the reward ad are
        // left to removeBanner or to replacement.
        if (mInterAd != null)
            mInterAd.destroy();
        if (splashAd != null)
            splashAd.destroy();
    }

}
