/*
 * Shows a non-cancelable dialog whose OK and cancel buttons share one listener. The listener tells
 * the buttons apart by which, so only the positive button yields true.
 */
package com.common.tips;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.interfaces.ITips;
import com.example.common.R;

/**
 * 双按钮提示弹窗：任一按钮关闭弹窗和 host，并回调选择（true 为确定）。
 */
public class TwoBtnDialog {

    public static void showDialog(final Activity activity, String content, String title, final ITips cb) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The host is finished before cb runs, so cb must not count on the host still
                // being shown.
                activity.finish();
                if (cb != null) cb.onCallback(which == DialogInterface.BUTTON_POSITIVE);
            }
        };
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(R.string.tips_ok, listener)
                .setNegativeButton(R.string.tips_cancel, listener)
                .show();
    }
}
