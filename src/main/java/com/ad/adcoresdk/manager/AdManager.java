package com.ad.adcoresdk.manager;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.ad.adcoresdk.manager.beans.AdInfo;
import com.ad.adcoresdk.manager.beans.RHAdData;
import com.ad.adcoresdk.module.ADSdkEnum;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.module.AdSdk;
import com.ad.adcoresdk.module.BDAd.BQTAdSdk;
import com.ad.adcoresdk.module.GDT.GdtAdSdk;
import com.ad.adcoresdk.module.TTAd.TTAdSdk;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds one AdSdk per configured source and walks them in order: showAd starts at the first,
 * and a network that fails asks getNextAd for the next one while noAd is false.
 */
public class AdManager {
    public static final String TAG = "AdManager";
    /** The ad configuration that ships in the app's assets. */
    public static final String CONFIG_ASSET = "ad_config.json";

    private static final AdManager instance = new AdManager();

    private volatile RHAdData mAdData;
    private volatile List<AdSdk> mSdks = Collections.emptyList();
    /** Position of the source asked last; one position serves every type. */
    private volatile int mIndex;
    private volatile AdSdk mFullScreenSdk;
    private volatile AdSdk mBannerSdk;

    public static AdManager getInstance() {
        return instance;
    }

    private AdManager() {
    }

    /**
     * @param adData the ad data to use; null reads the configuration in the app's assets
     */
    public void init(Context context, RHAdData adData) {
        if (adData == null) {
            adData = readConfig(context);
        }
        // Set before the network classes are built, since they read it while being built.
        mAdData = adData;
        List<AdSdk> sdks = new ArrayList<>();
        for (AdInfo info : adData.getSources()) {
            switch (ADSdkEnum.getSdk(info.getSdkName())) {
                case CSJ:
                    sdks.add(new TTAdSdk(context, info));
                    break;
                case YLH:
                    sdks.add(new GdtAdSdk(context, info));
                    break;
                case BQT:
                    sdks.add(new BQTAdSdk(context, info));
                    break;
                default:
                    Log.e(TAG, "init: unknown sdkName " + info.getSdkName());
            }
        }
        mIndex = 0;
        mSdks = sdks;
        Log.i(TAG, "init: " + sdks.size() + " ad sources");
    }

    private static RHAdData readConfig(Context context) {
        try (InputStream in = context.getAssets().open(CONFIG_ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return RHAdData.fromJson(out.toString("UTF-8"));
        } catch (Exception e) {
            Log.e(TAG, "init: cannot read " + CONFIG_ASSET, e);
            return new RHAdData(Collections.<AdInfo>emptyList());
        }
    }

    public boolean hasAd() {
        return !mSdks.isEmpty();
    }

    public void showAd(int type, Activity activity, AdCallBack callBack, ViewGroup vGroup, int w, int h) {
        mIndex = 0;
        show(type, activity, callBack, vGroup, w, h);
    }

    public void getNextAd(int type, Activity activity, AdCallBack callBack, ViewGroup vGroup, int w, int h) {
        mIndex++;
        show(type, activity, callBack, vGroup, w, h);
    }

    /**
     * True when no source is left after the current one.
     */
    public boolean noAd() {
        return mIndex + 1 >= mSdks.size();
    }

    private void show(int type, Activity activity, AdCallBack callBack, ViewGroup vGroup, int w, int h) {
        AdSdk sdk = mSdks.get(mIndex);
        switch (type) {
            case AdSdk.AD_TYPE_EXPRESS:
                sdk.showExpress(activity, callBack);
                break;
            case AdSdk.AD_TYPE_BANNER:
                mBannerSdk = sdk;
                sdk.showBanner(activity, callBack, vGroup, w, h);
                break;
            case AdSdk.AD_TYPE_SPLASH:
                sdk.showSplash(activity, callBack, vGroup);
                break;
            case AdSdk.AD_TYPE_FULL_SCREEN:
                mFullScreenSdk = sdk;
                sdk.loadFullScreen(activity, callBack);
                break;
            default:
                Log.e(TAG, "show: unknown ad type " + type);
        }
    }

    /**
     * Shows the video on the source that loaded it.
     */
    public void showFullAd(Activity activity) {
        if (mFullScreenSdk != null) {
            mFullScreenSdk.showFullScreen(activity);
        }
    }

    /**
     * Removes the banner of the source that drew it.
     */
    public void removeBanner() {
        if (mBannerSdk != null) {
            mBannerSdk.removeBanner();
        }
    }

    public RHAdData getmAdData() {
        return mAdData;
    }
}
