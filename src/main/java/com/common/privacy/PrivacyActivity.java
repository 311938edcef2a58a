/*
 * Starts a host activity that shows PrivacyDialog on behalf of a calling activity. show saves the
 * caller and callback in statics before starting the intent. onCreate hands them to
 * PrivacyDialog.showDialog, which either shows the consent dialog or finishes this host at once.
 */
package com.common.privacy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.common.CommonMgr;
import com.common.interfaces.IPrivacy;

public class PrivacyActivity extends Activity {
    public static PrivacyActivity _Inst = null;
    private static Activity _activity;
    private static IPrivacy PCallback;

    public static String TAG = PrivacyActivity.class.getSimpleName();
    public static PrivacyActivity getInst() {
        if (_Inst == null){
            _Inst = new PrivacyActivity();
        }
        return _Inst;
    }

    public void show(Activity activity, IPrivacy callback){
        _activity = activity;
        PCallback = callback;
        Intent privacy = new Intent(activity,PrivacyActivity.class);
        activity.startActivity(privacy);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0, 0 turns off the transition animation; finish does the same so the host opens
        // and closes with no visible transition.
        overridePendingTransition(0, 0);
        CommonMgr.getInst().addActivity(TAG,this);
        PrivacyDialog.showDialog(_activity,this,PCallback);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
