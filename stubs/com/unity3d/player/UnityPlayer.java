/*
 * Stand-in for Unity's player view (Unity is the engine that hosts the game; it is not rebuilt here).
 * It shows a plain dark area where the game would draw, and UnitySendMessage logs one line per
 * message, "gameObject.method: message", so a run shows what the Unity side received.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(40, 44, 52));
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + ": " + message);
    }
}
