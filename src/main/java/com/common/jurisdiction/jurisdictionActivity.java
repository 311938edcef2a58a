/*
 * Launches a title-less screen that passes a calling activity, a callback and a jurisdiction
 * string on to jurisdictionDialog. show stores these values in statics and then starts this
 * activity, and onCreate reads them back later. show must therefore run before the activity is
 * created, and a second show before that point replaces the stored values.
 */
package com.common.jurisdiction;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.common.CommonMgr;
import com.common.interfaces.IPrivacy;

public class jurisdictionActivity extends AppCompatActivity {
    public static jurisdictionActivity _Inst = null;
    private static Activity _activity;
    private static IPrivacy PCallback;
    public static String _jur = "";

    public static String TAG = jurisdictionActivity.class.getSimpleName();
    /**
     * Lazily creates one shared instance with new, used to reach show and getJur; the screen the
     * user sees is a separate instance the system builds from the intent started in show.
     */
    public static jurisdictionActivity getInst() {
        if (_Inst == null){
            _Inst = new jurisdictionActivity();
        }
        return _Inst;
    }

    public void show(Activity activity,IPrivacy callback,String jur){
        _activity = activity;
        PCallback = callback;
        _jur = jur;
        Intent jurisdiction = new Intent(activity,jurisdictionActivity.class);
        activity.startActivity(jurisdiction);
    }

    public String getJur(){
        return _jur;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        CommonMgr.getInst().addActivity(TAG,this);
        // The dialog gets both the caller saved by show and this activity, which serves as the
        // dialog's host.
        jurisdictionDialog.showDialog(_activity,this,PCallback);
    }
}
