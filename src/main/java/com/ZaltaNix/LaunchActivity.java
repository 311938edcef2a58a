/*
 * Splash screen with a white background. When the splash stops, it registers itself with
 * CommonMgr. It starts MyActivity only when no MyActivity instance exists yet, and then finishes.
 */
package com.ZaltaNix;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import com.common.CommonMgr;
import com.nebulacatxiaomi.GameSplashActivity;

public class LaunchActivity extends GameSplashActivity {

    public static String TAG = "LaunchActivity";

    public static LaunchActivity launchActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
    }

    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }


    @Override
    public void onSplashStop() {
        Log.i(TAG, "onSplashStop");
        // These static references keep pointing at this instance after finish().
        launchActivity = this;
        CommonMgr.getInst().addActivity(TAG, this);
        CommonMgr._LaunchActivity = this;

        // When MyActivity.inst is already set, no second main activity is started, and the splash
        // still finishes.
        if (MyActivity.inst == null) {
            startActivity(new Intent(launchActivity, MyActivity.class));
        }
        finish();
    }
}
