/*
 * Hosts the Unity player as the game's activity. In onCreate it publishes itself through the
 * static inst, registers with CommonMgr, then starts BridgeMgr, MyQuickMgr, AdChannelMgr and
 * ViewMgr in that order. It also lets other code lay views over the Unity screen and hands
 * permission results on to jurisdictionMgr.
 */
package com.ZaltaNix;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.common.CommonMgr;
import com.common.jurisdictionMgr;
import com.unity3d.player.UnityPlayerActivity;
import com.valtano.adchannel.AdChannelMgr;
import com.view.ViewMgr;

/**
 * The game's activity: hosts the Unity player and joins the bridges, the channel SDK and the ad
 * channel to it.
 */
public class MyActivity extends UnityPlayerActivity {

    public static String TAG = "MyActivity";

    public static MyActivity inst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i(TAG, "onCreate");
        // inst is set before the init calls below, so code they reach that reads MyActivity.inst
        // already sees this activity.
        inst = this;
        CommonMgr.getInst().addActivity(TAG, this);

        BridgeMgr.getInst().init(this);
        MyQuickMgr.getInst().init();
        AdChannelMgr.init();
        ViewMgr.getInst().Init(this);
    }

    /**
     * 在Unity画面之上添加view
     */
    public void addView(View view) {
        mUnityPlayer.addView(view);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        jurisdictionMgr.getInst().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
