/*
 * Shows a titled alert with the age notice. Its one button has no listener, so tapping it only
 * closes the dialog.
 */
package com.common.privacy;

import android.app.Activity;
import android.app.AlertDialog;

import com.example.common.R;

/**
 * 适龄提示弹窗，按钮关闭
 */
public class AgeDialog {

    public static void showDialog(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.age_tips_title)
                .setMessage(R.string.age_tips)
                .setPositiveButton(R.string.tips_ok, null)
                .show();
    }
}
