/*
 * Launcher activity that initialises the ad core from the configuration shipped in the assets and
 * asks it for a splash ad in a full-screen FrameLayout. It counts the request, show and click, and
 * opens UnityPlayerActivity when the splash reports an error, close or skip, or at once when no
 * source is configured.
 */
package com.sytevel.drawingboard;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ad.adcoresdk.manager.AdManager;
import com.ad.adcoresdk.module.AdCallBack;
import com.ad.adcoresdk.module.AdSdk;
import com.sytevel.drawingboard.adv.AdvEvent;
import com.sytevel.drawingboard.adv.AdvEventType;
import com.sytevel.drawingboard.adv.AdvType;

/**
 * The launcher: shows a splash ad in a full-screen container, then opens the game.
 */
public class SplashActivity extends Activity {
    public static final String TAG = "---SplashActivity";

    /** Chance in percent that each kind of ad is played. */
    public static int interstitialProbability = 100;
    public static int bannerProbability = 100;
    public static int rewardVideoProbability = 100;

    /**
     * Guards openGame. Error, close and skip can each reach it for the same splash, so the game
     * activity is started, and this one finished, just once.
     */
    private boolean gameOpened;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        // Passing null makes AdManager read ad_config.json from the assets. A missing or
        // unreadable file gives an empty source list rather than an exception.
        AdManager.getInstance().init(getApplicationContext(), null);
        // With no source there is nothing to show, so the game opens right away and no request is
        // counted.
        if (!AdManager.getInstance().hasAd()) {
            openGame();
            return;
        }
        // The request is counted before the call, so it is recorded even when the ad then fails.
        AdvEvent.sendAdvStatis(AdvType.SPLASH, AdvEventType.REQUEST);
        AdManager.getInstance().showAd(AdSdk.AD_TYPE_SPLASH, this, new AdCallBack() {
            @Override
            public void onShow(View view, int today_show_count) {
                AdvEvent.sendAdvStatis(AdvType.SPLASH, AdvEventType.SHOW);
            }

            @Override
            public void onClick(View view, int today_click_count) {
                AdvEvent.sendAdvStatis(AdvType.SPLASH, AdvEventType.CLICK);
            }

            @Override
            public void onError(int code, String message) {
                // Every network reports the end of a splash here too.
                Log.e(TAG, "splash: onError,code=" + code + ",message=" + message);
                openGame();
            }

            @Override
            public void onClose() {
                openGame();
            }

            @Override
            public void onSkip() {
                openGame();
            }

            @Override
            public void onLoaded() {
                Log.e(TAG, "splash: onLoaded");
            }
        }, container, 0, 0);
    }

    private void openGame() {
        if (gameOpened) {
            return;
        }
        gameOpened = true;
        // The game is started before finish, so the splash leaves the back stack and Back from the
        // game does not return to it.
        startActivity(new Intent(this, UnityPlayerActivity.class));
        finish();
    }
}
