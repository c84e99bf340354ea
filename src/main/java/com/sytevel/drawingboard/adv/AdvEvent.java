/*
 * Singleton that connects requests from the Unity game to an ad SDK and reports ad activity to a
 * statistics server. initAdvSdk must run first: it keeps the activity and player, starts SDK init
 * on a timer, and adds the container that banners render into. distributeEvent moves each request
 * to the UI thread and routes it by event id to a show or close method. Each show method passes a
 * probability gate, posts a REQUEST stat, and shows an ad only if the SDK has one; its callbacks
 * post SHOW, CLICK or COMPLETE. All stat posts share one background thread and the static
 * deviceId.
 */
package com.sytevel.drawingboard.adv;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.module.AdSdk;
import com.unity3d.player.UnityPlayer;
import com.sytevel.drawingboard.SplashActivity;
import com.sytevel.drawingboard.utils.HttpUtils;
import com.sytevel.drawingboard.utils.PGSoulUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AdvEvent {

    /**
     * Ids accepted by hasEventId; they match the cases in distributeEvent's switch, so a new event
     * must be added in both places.
     */
    private String[] eventIdArray = new String[]{"banner", "closeBanner", "interstitial", "rewardVideo"};

    private static AdvEvent _instance = new AdvEvent();
    public static final String TAG = "---AdvEvent";
    /**
     * A single worker runs stat posts one at a time in submission order and keeps the blocking
     * HTTP call in HttpUtils.submitPostData off the UI thread.
     */
    private static ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();

    private Activity mActivity;
    private UnityPlayer unityPlayer;
    private ViewGroup vGroup;
    /**
     * isLoopPlay is false until the first banner onShow after a close, so later onShow calls count
     * as repeat displays; hasSkiped is reset per reward request and set by onSkip.
     */
    private boolean isLoopPlay = false, hasSkiped = false;
    /**
     * Empty until sendLoginStatis sets it; every stat post reads it when the post runs.
     */
    public static String deviceId = "";
    private TimerTask timerTask;

    public static AdvEvent getInstance() {
        return _instance;
    }

    private AdvEvent() {
    }

    /**
     * Must be called before distributeEvent or any show or close method, since those use mActivity
     * and vGroup set here.
     */
    public void initAdvSdk(Activity activity, UnityPlayer unityPlayer) {
        mActivity = activity;
        this.unityPlayer = unityPlayer;
        final Timer timer = new Timer();
        // SDK init runs on the Timer's own thread 300 ms after scheduling, not on the calling
        // thread, and uses the application context rather than the activity.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                AdManager.getInstance().init(mActivity.getApplicationContext(), null);
                // One-shot: ends the Timer's thread.
                timer.cancel();
            }
        };
        timer.schedule(timerTask, 300);

        //获取屏幕真实像素
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // getRealMetrics includes system bar areas; the size is only logged.
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
        Log.e(TAG, "widthPixel=" + displayMetrics.widthPixels + ", heightPixel=" + displayMetrics.heightPixels);

        //初始化广告viewContainer
        vGroup = new FrameLayout(mActivity);
        FrameLayout.LayoutParams vParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        vParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // Banners are shown inside this bottom-centred, wrap-content container, and closeBannerAdv
        // empties it.
        unityPlayer.addView(vGroup, vParams);

    }

    /**
     * Debug row of four buttons that call the show and close methods directly, without
     * distributeEvent's UI-thread hop; the banner and video buttons pass
     * "ADStrategy,VideoAdvPlayResult" as eventData.
     */
    private void testButton() {
        LinearLayout linearLayout = new LinearLayout(mActivity);

        Button btnInterstitial = new Button(mActivity);
        LinearLayout.LayoutParams interstitialParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        interstitialParams.gravity = Gravity.BOTTOM;
        btnInterstitial.setLayoutParams(interstitialParams);
        btnInterstitial.setText("展示插屏");
        btnInterstitial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInterstitialAdv();
            }
        });
        linearLayout.addView(btnInterstitial);

        Button btnBanner = new Button(mActivity);
        LinearLayout.LayoutParams bannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        bannerParams.gravity = Gravity.BOTTOM;
        btnBanner.setLayoutParams(bannerParams);
        btnBanner.setText("展示banner");
        btnBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBannerAdv("ADStrategy,VideoAdvPlayResult");
            }
        });
        linearLayout.addView(btnBanner);

        Button btnCloseBanner = new Button(mActivity);
        LinearLayout.LayoutParams closeBannerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeBannerParams.gravity = Gravity.BOTTOM;
        btnCloseBanner.setLayoutParams(closeBannerParams);
        btnCloseBanner.setText("关闭banner");
        btnCloseBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeBannerAdv();
            }
        });
        linearLayout.addView(btnCloseBanner);

        Button btnRewardVideo = new Button(mActivity);
        LinearLayout.LayoutParams rewardVideoParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        rewardVideoParams.gravity = Gravity.BOTTOM;
        btnRewardVideo.setLayoutParams(rewardVideoParams);
        btnRewardVideo.setText("展示视频");
        btnRewardVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRewardVideoAdv("ADStrategy,VideoAdvPlayResult");
            }
        });
        linearLayout.addView(btnRewardVideo);

        unityPlayer.addView(linearLayout);

    }

    /**
     * Exact, case-sensitive match over eventIdArray; a null id gives false because equals(null) is
     * false.
     */
    public boolean hasEventId(String eventId) {
        for (String s : eventIdArray) {
            if (s.equals(eventId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 分发事件
     */
    public void distributeEvent(final String eventId, final String eventData) {
        Log.e(TAG, "distributeEvent: eventId=" + eventId);
        // The ad work runs on the UI thread because the SDK shows views and the banner container
        // is changed there; ids outside the four cases are logged and ignored.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (eventId) {
                    case "banner":
                        showBannerAdv(eventData);
                        break;
                    case "closeBanner":
                        closeBannerAdv();
                        break;
                    case "interstitial":
                        showInterstitialAdv();
                        break;
                    case "rewardVideo":
                        showRewardVideoAdv(eventData);
                        break;
                    default:
                        Log.e(TAG, "distributeEvent: eventId not exist");
                }
            }
        });
    }

    /**
     * 展示插屏广告
     */
    private void showInterstitialAdv() {
        // If the probability roll fails, the request ends here and no stat is posted.
        if (!PGSoulUtil.canPlayAdv(SplashActivity.interstitialProbability)) {
            return;
        }
        // REQUEST is posted before the availability check, so a request is counted even when hasAd
        // is false and nothing is shown.
        sendAdvStatis(AdvType.INTERSTITIAL, AdvEventType.REQUEST);
        boolean hasAd = AdManager.getInstance().hasAd();
        Log.e(TAG, "showInterstitialAdv: AdManager.getInstance().hasAd()=" + hasAd);
        if (hasAd) {
            // 插屏
            AdManager.getInstance().showAd(AdSdk.AD_TYPE_EXPRESS, mActivity, new AdCallBack() {
                @Override
                public void onShow(View view, int today_show_count) {
                    Log.e(TAG, "showInterstitialAdv: onShow");
                    sendAdvStatis(AdvType.INTERSTITIAL, AdvEventType.SHOW);
                }

                @Override
                public void onClick(View view, int today_click_count) {
                    Log.e(TAG, "showInterstitialAdv: onClick");
                    sendAdvStatis(AdvType.INTERSTITIAL, AdvEventType.CLICK);
                }

                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "showInterstitialAdv: onError,code=" + code + ",message=" + message);
                }

                @Override
                public void onClose() {
                    Log.e(TAG, "showInterstitialAdv: onClose");
                }

                @Override
                public void onSkip() {
                    Log.e(TAG, "showInterstitialAdv: onSkip");
                }

                @Override
                public void onLoaded() {
                    Log.e(TAG, "showInterstitialAdv: onLoaded");
                }
            }, null, 0, 0);
        }
    }

    /**
     * 展示banner广告
     */
    private void showBannerAdv(final String eventData) {
        if (!PGSoulUtil.canPlayAdv(SplashActivity.bannerProbability)) {
            return;
        }
        sendAdvStatis(AdvType.BANNER, AdvEventType.REQUEST);
        // eventData needs at least two comma-separated fields, or strArr[1] throws;
        // "ADStrategy,VideoAdvPlayResult" gives object "ADStrategy" and method
        // "VideoAdvPlayResult".
        String[] strArr = eventData.split(",");
        String gameObjectName = strArr[0];
        String methodName = strArr[1];

        boolean hasAd = AdManager.getInstance().hasAd();
        Log.e(TAG, "showBannerAdv: AdManager.getInstance().hasAd()=" + hasAd);
        if (hasAd) {
            AdManager.getInstance().showAd(AdSdk.AD_TYPE_BANNER, mActivity, new AdCallBack() {
                @Override
                public void onShow(View view, int today_show_count) {
                    Log.e(TAG, "showBannerAdv: onShow");
                    // The first onShow after a close only sets the flag, because the method
                    // already posted REQUEST; each later onShow posts REQUEST itself, so three
                    // displays give REQUEST, SHOW, REQUEST, SHOW, REQUEST, SHOW.
                    if (isLoopPlay) {
                        sendAdvStatis(AdvType.BANNER, AdvEventType.REQUEST);
                    } else {
                        isLoopPlay = true;
                    }
                    sendAdvStatis(AdvType.BANNER, AdvEventType.SHOW);
                }

                @Override
                public void onClick(View view, int today_click_count) {

                    Log.e(TAG, "showBannerAdv: onClick");
                    sendAdvStatis(AdvType.BANNER, AdvEventType.CLICK);
                    // A click removes the banner and resets isLoopPlay, so the next banner counts
                    // as a fresh request.
                    closeBannerAdv();
                }

                @Override
                public void onError(int code, String message) {
                    Log.e(TAG, "showBannerAdv: onError,code=" + code + ",message=" + message);
                }

                @Override
                public void onClose() {
                    Log.e(TAG, "showBannerAdv: onClose");
                    closeBannerAdv();
                    isLoopPlay = false;
                }

                @Override
                public void onSkip() {
                    Log.e(TAG, "showBannerAdv: onSkip");
                }

                @Override
                public void onLoaded() {
                    Log.e(TAG, "showBannerAdv: onLoaded");
                }
            }, vGroup, 640, 100);
        }
    }

    /**
     * 关闭banner广告
     */
    private void closeBannerAdv() {
        // Removal and removeBanner run only if the container has children; closing an empty
        // container only resets the flag.
        isLoopPlay = false;
        if (vGroup.getChildCount() > 0) {
            vGroup.removeAllViews();
            AdManager.getInstance().removeBanner();
        }
    }

    /**
     * 展示激励广告
     */
    private void showRewardVideoAdv(final String eventData) {
        if (!PGSoulUtil.canPlayAdv(SplashActivity.rewardVideoProbability)) {
            return;
        }
        /**
         * 默认防止快速点击播放广告3秒间隔,3秒间隔后再发送请求
         */
        if (!preventQuickClick(3000)) {
            return;
        }
        sendAdvStatis(AdvType.REWARD_VIDEO, AdvEventType.REQUEST);
        String[] strArr = eventData.split(",");
        final String gameObjectName = strArr[0];
        final String methodName = strArr[1];
        // Cleared before each reward request so a skip in an earlier video does not block this
        // one's reward.
        hasSkiped = false;
        boolean hasAd = AdManager.getInstance().hasAd();
        // When the SDK has no ad, nothing is sent back to the game object.
        if (hasAd) {
            // 激励视频
            AdManager.getInstance().showAd(AdSdk.AD_TYPE_FULL_SCREEN, mActivity, new AdCallBack() {
                @Override
                public void onShow(View view, int today_show_count) {
                    Log.e(TAG, "showRewardVideoAdv: onShow");
                    sendAdvStatis(AdvType.REWARD_VIDEO, AdvEventType.SHOW);
                }

                @Override
                public void onClick(View view, int today_click_count) {
                    Log.e(TAG, "showRewardVideoAdv: onClick");
                    sendAdvStatis(AdvType.REWARD_VIDEO, AdvEventType.CLICK);
                }

                @Override
                public void onError(int code, String message) {
                    // Tells the game object's method that no ad could be played, so the game can
                    // stop waiting.
                    UnityPlayer.UnitySendMessage(gameObjectName, methodName, "NoAds");
                    Log.e(TAG, "showRewardVideoAdv: onError,code=" + code + ",message=" + message);
                }

                @Override
                public void onClose() {
                    Log.e(TAG, "showRewardVideoAdv: onClose");
                    // The reward and COMPLETE stat are given on close only if onSkip did not fire
                    // during this video.
                    if (!hasSkiped) {
                        UnityPlayer.UnitySendMessage(gameObjectName, methodName, "success");
                        sendAdvStatis(AdvType.REWARD_VIDEO, AdvEventType.COMPLETE);
                    }
                }

                @Override
                public void onSkip() {
                    Log.e(TAG, "showRewardVideoAdv: onSkip");
                    hasSkiped = true;
                }

                @Override
                public void onLoaded() {
                    // The full-screen video is shown only once the SDK reports it loaded.
                    AdManager.getInstance().showFullAd(mActivity);
                    Log.e(TAG, "showRewardVideoAdv: onLoaded");
                }
            }, null, 0, 0);
        }
    }

    private static final String ADV_STATIS_URL = "http://stats.example/api/1.0/prd/index.php";
    /**
     * Posted with every ad and login stat; the opc field tells the two apart ("1" for ad events,
     * "2" for login).
     */
    private static final String PARTNER_ID = "501";

    public String getChannelId() {
        return "vivo_drawingboard";
    }

    /**
     * 广告展示统计
     */
    public static void sendAdvStatis(final AdvType advType, final AdvEventType advEventType) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("opc", "1");
                params.put("advType", advType.getValue());
                params.put("advEvent", advEventType.getValue());
                params.put("partnerid", PARTNER_ID);
                params.put("deviceid", deviceId);
                Log.e(TAG, "sendAdvStatis:advType=" + advType.getValue() + "; advEvent=" + advEventType.getValue());
                String result = HttpUtils.submitPostData(ADV_STATIS_URL, params, "utf-8");
                Log.e(TAG, "sendAdvStatis:res=" + result);
            }
        };
        singleThreadExecutor.execute(runnable);
    }

    /**
     * 登录日志统计
     *
     * @param deviceId 设备id
     */
    public static void sendLoginStatis(final String deviceId) {
        // The static is set before queueing, and the single worker keeps order, so ad stats queued
        // after this call carry the new id.
        AdvEvent.deviceId = deviceId;
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("opc", "2");
                params.put("partnerid", PARTNER_ID);
                params.put("deviceid", AdvEvent.deviceId);
                String result = HttpUtils.submitPostData(ADV_STATIS_URL, params, "utf-8");
                Log.e(TAG, "sendLoginStatis:res=" + result);
            }
        };
        singleThreadExecutor.execute(runnable);
    }


    /**
     * Starts at 0, so the first preventQuickClick call passes.
     */
    long lastTime;

    /**
     * 防止快速点击设置一个播放间隔
     */
    public boolean preventQuickClick(long interval) {
        long time = System.currentTimeMillis();
        if (time - lastTime > interval) {
            lastTime = time;
            return true;
        }
        return false;
    }
}
