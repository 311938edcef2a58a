/*
 * Shows the second consent dialog, which PrivacyDialog opens after its first dialog is declined,
 * and reports the user's final choice to a callback. showDialog stores the host and callback in
 * statics before building the dialog, because initView and the listeners read them. Each button
 * dismisses the dialog, writes the version code and consent flag, and then reports. Unlike the
 * first dialog, neither button finishes the host; that is left to the callback.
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
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.common.CommonMgr;
import com.common.interfaces.IPrivacy;
import com.common.utils.SPUtil;
import com.common.utils.systemMgr;
import com.example.common.R;

public class PrivacyDialogTwo extends Dialog {

    private static Activity _activity;
    private static IPrivacy _iPrivacy;

    private static String TAG = PrivacyDialogTwo.class.getSimpleName();

    /**
     * Version code read in showDialog and written by both buttons.
     */
    private static long currentVersionCode;

    private static String SP_VERSION_CODE = "sp_version_code";
    private static String SP_PRIVACY = "sp_privacy";
    private static long versionCode;
    private static boolean isCheckPrivacy;

    /**
     * host is used for links and stored flags. Only the latest callback is kept, in a
     * static.
     */
    public static void showDialog(Activity host, IPrivacy callback) {
        _activity = host;
        _iPrivacy = callback;
        // Must be set before either button writes it to sp_version_code.
        currentVersionCode = AppUtil.getAppVersionCode(_activity);

        // No window size is set after construction, so the 80% width from initView stays; for
        // example, a 720 px wide screen gives 576.
        PrivacyDialogTwo dialog = new PrivacyDialogTwo(_activity);
        dialog.show();
    }

    /**
     * Back press and outside touches cannot cancel the dialog, so the callback is reached only
     * through the two buttons.
     */
    public PrivacyDialogTwo(Activity activity) {
        super(activity, R.style.PrivacyThemeDialog);
        setContentView(R.layout.dialog_privacytwo);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        initView();
    }

    /**
     * Styles the text like the first dialog, but uses privacytwo_tips and only the two link
     * phrases; it reads the static _activity, so showDialog must set it first.
     */
    private void initView() {
        TextView tvTips = findViewById(R.id.tv_privacy_tips);
        TextView btnExit = findViewById(R.id.btn_exit);
        TextView btnEnter = findViewById(R.id.btn_enter);

        SpannableString spannableString;

        String strContent = _activity.getResources().getString(R.string.privacytwo_tips);
        // 用户协议
        String key1 = _activity.getResources().getString(R.string.privacy_tips_key1);
        // 隐私协议
        String key2 = _activity.getResources().getString(R.string.privacy_tips_key2);


        // If a phrase appears more than once, only its first occurrence is coloured and made
        // clickable.
        int start1 = strContent.indexOf(key1);
        int start2 = strContent.indexOf(key2);

        spannableString = new SpannableString(strContent);
        // 可点击文字：用户协议、隐私协议
        spannableString.setSpan(new ForegroundColorSpan(_activity.getResources().getColor(R.color.colorBlue)), start1,
                start1 + key1.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(_activity.getResources().getColor(R.color.colorBlue)), start2,
                start2 + key2.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

        //创建一个 ClickableSpan 对象
        ClickableSpan clickableSpan1 = new ClickableSpan() {

            @Override
            public void onClick(View v) {
                // Launches from the host activity; this dialog is not dismissed and stays below
                // the new screen.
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
        attributes.width = (int) (systemMgr.getScreenWidth() * 0.8);
        this.getWindow().setAttributes(attributes);

        Dialog dialog = this;
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining stores a false consent flag and reports false; PrivacyDialog answers
                // that by exiting the app through CommonMgr.
                dialog.dismiss();

                SPUtil.put(_activity, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(_activity, SP_PRIVACY, false);
                if(_iPrivacy!= null) _iPrivacy.onCallback(false);
            }
        });
        btnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Accepting stores consent, so a later PrivacyDialog.showDialog reports true at
                // once, and sets CommonMgr.isAgreePrivacy before reporting true.
                dialog.dismiss();

                SPUtil.put(_activity, SP_VERSION_CODE, currentVersionCode);
                SPUtil.put(_activity, SP_PRIVACY, true);
                CommonMgr.isAgreePrivacy = true;
                if(_iPrivacy!= null) _iPrivacy.onCallback(true);
            }
        });

    }

}
