/*
 * Stand-in for the Unity player (stubs/): no engine. The player is a plain view that the bridge adds
 * its views to, and a message to the game is one log line.
 */
package com.unity3d.player;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    public static final String TAG = "Unity";

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, "UnitySendMessage gameObject=" + gameObject + ", method=" + method + ", message=" + message);
    }
}
