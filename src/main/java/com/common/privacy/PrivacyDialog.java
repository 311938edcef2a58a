/*
 * Shows the first consent dialog over a host activity and turns the user's answer into a callback
 * result. showDialog stores the caller, host and callback in statics that initView and the button
 * listeners read later. It then either shows the dialog or, if consent was stored before, reports
 * true and finishes the host. Accepting stores the flags and reports true; declining stores false
 * and opens PrivacyDialogTwo, whose answer decides between reporting true and exiting the app
 * through CommonMgr. Two phrases in the text open TermsActivity and PrivacyPolicyActivity.
 */
package com.common.privacy;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.CommonMgr;
import com.common.interfaces.IPrivacy;
import com.common.utils.SPUtil;
import com.common.utils.systemMgr;
import com.example.common.R;

public class PrivacyDialog extends Dialog {

    /**
     * Host activity from showDialog; it supplies resources, the stored-flag context and link
     * launches, and is finished once the user has answered.
     */
    private static Activity _activity;
    private static Activity _myActivity;
    private static IPrivacy _iPrivacy;

    private static String TAG = PrivacyDialog.class.getSimpleName();

    /**
     * App version code read in showDialog and written to sp_version_code whichever button is
     * pressed.
     */
    private static long currentVersionCode;

    private static String SP_VERSION_CODE = "sp_version_code";
    private static String SP_PRIVACY = "sp_privacy";
    private static long versionCode;
    /**
     * Stored consent flag; the dialog is built and shown only while it is false.
     */
    private static boolean isCheckPrivacy;

    /**
     * caller is the calling activity and host is the activity the dialog is built on. If
     * sp_privacy is already true, the callback gets true at once and the host finishes without
     * showing any dialog.
     */
    public static void showDialog(Activity caller,Activity host, IPrivacy callback) {
        _myActivity=caller;
        _activity = host;
        _iPrivacy = callback;

        // These reads come after the assignments because they use _activity as the context.
        currentVersionCode = AppUtil.getAppVersionCode(_activity);
        versionCode = (long) SPUtil.get(_activity, SP_VERSION_CODE, 0L);
        isCheckPrivacy = (boolean)SPUtil.get(_activity,SP_PRIVACY,false);

        if (!isCheckPrivacy) {
            PrivacyDialog dialog = new PrivacyDialog(_activity);
            // initView has already set the width to 80% of the screen; these lines run after the
            // constructor and replace it with MATCH_PARENT in both directions.
            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            //设置参数
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
            dialog.getWindow().setAttributes(attributes);
            dialog.show();
        } else {
            Log.e("申请权限","PrivacyDialog");
            if(_iPrivacy!= null) _iPrivacy.onCallback(true);
            _activity.finish();
        }
    }

    /**
     * Back press and outside touches cannot cancel the dialog, so the two buttons are the only
     * ways to answer it.
     */
    public PrivacyDialog(Activity activity) {
        super(activity, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacy);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Reads the static _activity, so showDialog has to set it before the constructor calls this
     * method.
     */
    private void initView() {
        TextView tvTips = findViewById(R.id.tv_privacy_tips);
        TextView btnExit = findViewById(R.id.btn_exit);
        TextView btnEnter = findViewById(R.id.btn_enter);

        SpannableString spannableString;

        String strContent = _activity.getResources().getString(R.string.privacy_tips);
        // 用户协议
        String key1 = _activity.getResources().getString(R.string.privacy_tips_key1);
        // 隐私协议
        String key2 = _activity.getResources().getString(R.string.privacy_tips_key2);


        // indexOf finds the first occurrence only, so just that occurrence of each phrase gets the
        // colour and click spans, all with the same start and end.
        int start1 = strContent.indexOf(key1);
        int start2 = strContent.indexOf(key2);

        spannableString = new SpannableString(strContent);
        // 可点击文字：用户协议、隐私协议
        spannableString.setSpan(new ForegroundColorSpan(_activity.getResources().getColor(R.color.colorBlue)), start1,
                start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(_activity.getResources().getColor(R.color.colorBlue)), start2,
                start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        String key3 = _activity.getResources().getString(R.string.privacy_tips_key3);
        String key4 = _activity.getResources().getString(R.string.privacy_tips_key4);
        String key5 = _activity.getResources().getString(R.string.privacy_tips_key5);

        // Each of these phrases is drawn in black at 14, and the true flag makes that size
        // density-independent.
        String[] keys = {key3, key4, key5};

        int start;
        // 字体设置：此段文字为固定文字，但字体比可点击文字小
        for (String key : keys) {
            start = strContent.indexOf(key);
            spannableString.setSpan(new ForegroundColorSpan(_activity.getResources().getColor(R.color.colorBlack)), start,
                    start + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            // The end is start plus the phrase length; SPAN_EXCLUSIVE_INCLUSIVE lets text inserted
            // at that end join the span.
            spannableString.setSpan(new AbsoluteSizeSpan(14, true), start, start + key.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }

        //创建一个 ClickableSpan 对象
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                // Launches from the host activity without dismissing this dialog.
                Intent agreement = new Intent(_activity,TermsActivity.class);
                _activity.startActivity(agreement);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // 去掉下划线
            ds.setUnderlineText(false);
            }
        };

        // 第一个可点击文字：用户协议
        spannableString.setSpan(clickableSpan1, start1, start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //创建一个 ClickableSpan 对象
        ClickableSpan clickableSpan2 = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                // Same as the terms link: started from the host, and the dialog is left showing.
                Intent privacyPolicy = new Intent(_activity,PrivacyPolicyActivity.class);
                _activity.startActivity(privacyPolicy);
            }


            @Override
            public void updateDrawState(TextPaint ds) {
                // 去掉下划线
                ds.setUnderlineText(false);
            }
        };

        // 第二个可点击文字：隐私协议
        spannableString.setSpan(clickableSpan2, start2, start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        // 点击时不显示高亮背景
        tvTips.setHighlightColor(Color.TRANSPARENT);
        //设置文本点击的方法
        tvTips.setMovementMethod(LinkMovementMethod.getInstance());
        tvTips.setText(spannableString);

        WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
        // For example, a 1080 px wide screen gives (int)(1080 * 0.8) = 864.
        attributes.width = (int) (systemMgr.getScreenWidth() * 0.8);
        this.getWindow().setAttributes(attributes);

        // Captured so the anonymous listeners and the nested callback can dismiss this dialog.
        Dialog dialog = this;
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Declining does not close this dialog yet: it records the version and a false
                // flag, then opens the second dialog, and this one stays beneath until that dialog
                // answers.
                SPUtil.put(_activity, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(_activity, SP_PRIVACY, false);
                PrivacyDialogTwo.showDialog(_activity, new IPrivacy() {
                    @Override
                    public void onCallback(Boolean suc) {
                        // If the second dialog is accepted, this dialog closes and the host finishes
                        // before the callback. If it is declined, this dialog closes and the app
                        // exits through CommonMgr.
                        if (suc){
                            dialog.dismiss();
                            _activity.finish();
                            if(_iPrivacy != null) _iPrivacy.onCallback(true);
                        }else{
                            dialog.dismiss();
                            Log.e("==","退出");
                            CommonMgr.getInst().exit();
                        }
                    }
                });
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting dismisses first, then stores the flags so later showDialog calls skip
                // the dialog, sets CommonMgr.isAgreePrivacy, and reports true before finishing the
                // host.
                dialog.dismiss();

                SPUtil.put(_activity, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(_activity, SP_PRIVACY, true);
                CommonMgr.isAgreePrivacy = true;
                if(_iPrivacy!= null) _iPrivacy.onCallback(true);
                _activity.finish();
            }
        });

    }

}
