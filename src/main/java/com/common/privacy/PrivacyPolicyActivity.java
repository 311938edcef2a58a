/*
 * Shows the privacy policy string as scrolling text, using TermsActivity.showText to build its
 * whole content view.
 */
package com.common.privacy;

import android.app.Activity;
import android.os.Bundle;

import com.example.common.R;

/**
 * 隐私政策界面
 */
public class PrivacyPolicyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TermsActivity.showText(this, R.string.privacy_policy_text);
    }
}
