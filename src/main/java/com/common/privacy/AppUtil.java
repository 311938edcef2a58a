/*
 * Reads small facts about the running app and device for callers that hold an Activity: the
 * locale's language code and the app's version code.
 */
package com.common.privacy;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

public class AppUtil {

    private static String TAG = "AppUtil";

    /**
     * 获取手机语言，如 "zh"
     */
    public static String getLanguage(Activity activity) {
        return activity.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 获取APP版本号，获取失败返回 0
     */
    public static long getAppVersionCode(Activity activity) {
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // From API 28 the long version code is read, which includes the major part; older
            // systems only have the int versionCode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "getAppVersionCode " + e);
        }
        return 0;
    }
}
