/*
 * Shows jurisdictionActivity._jur in an untitled TwoBtnDialog on host and passes the answer to
 * callback unchanged, dropping it when callback is null. By the time the answer arrives,
 * TwoBtnDialog has already dismissed the dialog and finished host.
 */
package com.common.jurisdiction;

import android.app.Activity;

import com.common.interfaces.IPrivacy;
import com.common.interfaces.ITips;
import com.common.tips.TwoBtnDialog;

/**
 * 权限说明弹窗，在 host 上显示 jurisdictionActivity._jur；任一按钮关闭弹窗和 host，并回调选择（true 为确定）。
 */
public class jurisdictionDialog {

    public static void showDialog(Activity caller, Activity host, final IPrivacy callback) {
        TwoBtnDialog.showDialog(host, jurisdictionActivity._jur, null, new ITips() {
            @Override
            public void onCallback(Boolean aBoolean) {
                if (callback != null) callback.onCallback(aBoolean);
            }
        });
    }
}
