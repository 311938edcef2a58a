/*
 * Shows a tip dialog inside its own activity. show stores the content, title, type and callback in
 * static fields and starts TipsActivity, and onCreate then reads those same fields to open either
 * TwoBtnDialog or TipsDialog. Because the values are shared statics, a second show before onCreate
 * runs replaces the first call's values.
 */
package com.common.tips;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import com.common.interfaces.ITips;

public class TipsActivity extends AppCompatActivity {
    private static String _type;
    private static String _title;
    private static String _content;
    private static ITips TCallback;

    public static TipsActivity _Inst=null;
    public static TipsActivity getInst(){
        if (_Inst==null){
            _Inst = new TipsActivity();
        }
        return _Inst;
    }
    /**
     * 弹窗显示
     * @param activity
     * @param content
     * @param type
     * @param str_title
     * @param cb
     */
    public void show(Activity activity, String content, String type,String str_title,ITips cb){
        _content = content;
        _title = str_title;
        TCallback = cb;
        _type=type;
        Intent intent = new Intent(activity, TipsActivity.class);
        activity.startActivity(intent);
    }
    /**
     * 关闭窗口
     */
    public void close(){
        TipsDialog.closeDialog();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // Any other type falls to the single-dialog branch, including a null type when show was
        // never called.
        if (TipsActivityType.TwoBtnDialog.equals(_type)){
            TwoBtnDialog.showDialog(this, _content, _title, TCallback);
        }else{
            TipsDialog.showDialog(this, _content, TCallback);
        }
    }
}
