/*
 * Stand-in for the ad SDK (an ad service; not rebuilt here): init succeeds for a non-empty app id and answers
 * later through the main looper; the personalised-ads flag is kept and logged.
 */
package com.xiaomi.ad.mediation.mimonew;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;

public class MiMoNewSdk {

    private static final String TAG = "MiMoNewSdk";
    private static final int ERROR_NO_APP_ID = 1001;

    private static boolean initialized;
    private static boolean personalizedAdEnabled = true;

    public static void init(Context context, final String appId, String appName, MIMOAdSdkConfig config,
                            final IMediationConfigInitListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (appId == null || appId.isEmpty()) {
                listener.onFailed(ERROR_NO_APP_ID);
                return;
            }
            initialized = true;
            Log.i(TAG, "init appId=" + appId + " appName=" + appName + " debug=" + config.debug);
            listener.onSuccess();
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void setPersonalizedAdEnabled(boolean enabled) {
        personalizedAdEnabled = enabled;
        Log.i(TAG, "setPersonalizedAdEnabled " + personalizedAdEnabled);
    }
}
