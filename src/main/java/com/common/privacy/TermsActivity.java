/*
 * Shows the terms string as the whole screen. showText builds that screen, and
 * PrivacyPolicyActivity uses it for its own text too.
 */
package com.common.privacy;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.common.R;

/**
 * 用户协议界面
 */
public class TermsActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(this, R.string.terms_text);
    }

    /**
     * 以可滚动的文字作为界面内容
     */
    static void showText(Activity activity, int textId) {
        // 16 dp turned into pixels: at a density of 2.0 the padding is 32 px on every side.
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        TextView text = new TextView(activity);
        text.setText(textId);
        text.setTextColor(activity.getResources().getColor(R.color.colorBlack));
        text.setPadding(padding, padding, padding, padding);
        // The ScrollView wraps the single TextView so that text longer than the screen can be
        // scrolled.
        ScrollView scroll = new ScrollView(activity);
        scroll.setBackgroundColor(Color.WHITE);
        scroll.addView(text);
        activity.setContentView(scroll);
    }
}
