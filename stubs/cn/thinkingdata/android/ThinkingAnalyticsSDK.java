/*
 * Stand-in for the analytics SDK (an analytics service; not rebuilt here): one instance per app id,
 * and each tracked event is logged with its properties.
 */
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class ThinkingAnalyticsSDK {

    private static final String TAG = "ThinkingAnalyticsSDK";
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();

    private final String appId;

    private ThinkingAnalyticsSDK(String appId) {
        this.appId = appId;
    }

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        ThinkingAnalyticsSDK sdk = INSTANCES.get(appId);
        if (sdk == null) {
            sdk = new ThinkingAnalyticsSDK(appId);
            INSTANCES.put(appId, sdk);
        }
        return sdk;
    }

    public void track(String eventName, JSONObject properties) {
        Log.i(TAG, appId + " track " + eventName + " " + properties);
    }
}
