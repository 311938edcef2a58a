/*
 * Shows a non-cancelable one-button message on a host activity. It keeps the dialog and the host
 * in static fields, so closeDialog can also be called from elsewhere to tear both down.
 */
package com.common.tips;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.interfaces.ITips;
import com.example.common.R;

/**
 * 单按钮提示弹窗：按钮关闭弹窗和 host，并回调 true。
 */
public class TipsDialog {

    private static Activity _activity;
    private static AlertDialog _dialog;

    public static void showDialog(final Activity activity, String content, final ITips cb) {
        // Only the last shown dialog and host are kept; showing again before closing overwrites
        // them.
        _activity = activity;
        _dialog = new AlertDialog.Builder(activity)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(R.string.tips_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closing runs before the callback, so the host is already finishing when
                        // cb runs.
                        closeDialog();
                        if (cb != null) cb.onCallback(true);
                    }
                })
                .show();
    }

    /**
     * 关闭当前弹窗并结束 host
     */
    public static void closeDialog() {
        if (_dialog != null) _dialog.dismiss();
        if (_activity != null) _activity.finish();
        _dialog = null;
        _activity = null;
    }
}
