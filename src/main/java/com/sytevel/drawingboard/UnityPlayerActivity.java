/*
 * Main game activity: it makes a UnityPlayer its whole content, then hands the activity and the
 * player to AdvEvent for ad setup.
 */
package com.sytevel.drawingboard;

import android.app.Activity;
import android.os.Bundle;

import com.sytevel.drawingboard.adv.AdvEvent;
import com.unity3d.player.UnityPlayer;

/**
 * The game's main activity: the Unity player is its content.
 */
public class UnityPlayerActivity extends Activity {
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Runs after setContentView, so the player is already attached. AdvEventTest shows the ad
        // core becomes ready only some time after this returns.
        AdvEvent.getInstance().initAdvSdk(this, mUnityPlayer);
    }
}
