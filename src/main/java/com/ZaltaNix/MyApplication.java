/*
 * Application subclass that, after the base setup, publishes itself through Inst and
 * CommonMgr._MyApplication so other code can reach the application object.
 */
package com.ZaltaNix;

import android.annotation.SuppressLint;
import android.app.Application;
import android.util.Log;

import com.common.CommonMgr;
import com.nebulacatxiaomi.GameApplication;

public class MyApplication extends GameApplication {

    //常规唯一
    @SuppressLint("StaticFieldLeak")
    public static Application Inst;

    private static final String TAG = "MyApplication";

    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate");
        // Both references stay null until onCreate runs.
        Inst = this;
        CommonMgr._MyApplication = this;

    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }


}
