package com.common.jurisdiction;

import android.app.Activity;

import com.common.interfaces.IPrivacy;
import com.common.interfaces.ITips;
import com.common.tips.TwoBtnDialog;

/**
 * 权限说明弹窗，在 host 上显示 jurisdictionActivity._jur；任一按钮关闭弹窗和 host，并回调选择（true 为确定）。
 */
public class jurisdictionDialog {

    public static void showDialog(Activity v, Activity a, final IPrivacy privacydialog) {
        TwoBtnDialog.showDialog(a, jurisdictionActivity._jur, null, new ITips() {
            @Override
            public void onCallback(Boolean aBoolean) {
                if (privacydialog != null) privacydialog.onCallback(aBoolean);
            }
        });
    }
}
