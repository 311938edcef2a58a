/*
 * Exposes static methods whose results go back to the Unity player through UnitySendMessage,
 * addressed to the "SDKPlatform" object with a callback name and either "success"/"fail" or a JSON
 * string. Most calls forward to CommonMgr, systemMgr or MyQuickMgr. Dialogs and permission prompts
 * are posted to the main thread through m_Handler. Shared static state ties the calls together:
 * init must store _activity before vibrator, getTAIPhoneInfo or jumpExternalApp use it. setConfig
 * fills _channel, which MyQuickMgr.initParameters may replace and which getChannel and
 * getIPhoneInfo read.
 */
package com.ZaltaNix;

import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.common.CommonMgr;
import com.common.interfaces.IJurisdiction;
import com.common.interfaces.IPrivacy;
import com.common.jurisdictionMgr;
import com.common.privacy.AppUtil;
import com.common.utils.Utils;
import com.common.utils.systemMgr;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMgr {

    /**
     * Null until init runs; later calls pass this activity to systemMgr and AppUtil.
     */
    public static Activity _activity;
    /**
     * Starts empty; setConfig fills it from the config and MyQuickMgr.initParameters may then
     * replace it, so getChannel returns "" if neither has run.
     */
    public static String _channel = "";
    private static String TAG = "BridgeMgr";
    private static JSONObject _config;
    private static BridgeMgr _inst;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static BridgeMgr getInst() {
        if (_inst == null)
            _inst = new BridgeMgr();

        return _inst;
    }

    /**
     * Bound to the main looper, so posted Runnables run on the UI thread, where the dialogs are
     * shown.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * Stores the activity first, because both manager inits and later static calls depend on it.
     */
    public void init(Activity activity) {
        _activity = activity;
        CommonMgr.getInst().init(_activity);
        jurisdictionMgr.getInst().init(_activity);
    }

    /**
     * The receiving object name is fixed; methodName selects the handler, and ResponseData is its
     * single string argument.
     */
    public static void UnitySendMessage(String methodName, String ResponseData) {
        UnityPlayer.UnitySendMessage("SDKPlatform", methodName, ResponseData);
    }

    public static void exit() {
        CommonMgr.getInst().exit();
    }

    //权限
    public static void jurisdiction() {
        // Queues the phone-state permission before the request is shown; the callback then reports
        // "success" without checking the outcome.
        CommonMgr.addJur(Manifest.permission.READ_PHONE_STATE);
        CommonMgr.showJurisdiction(new IJurisdiction() {
            @Override
            public void onCallback() {
                BridgeMgr.UnitySendMessage("onCallback_jurisdiction", "success");
            }
        });
    }

    /**
     * Only logs the result; nothing is sent back to the player.
     */
    public static void isAuthorized(String authorize) {
        boolean isAuthorized = CommonMgr.isAuthorized(authorize);
        Log.d(TAG, "isAuthorized = >" + isAuthorized);

    }

    /**
     * When the permission is already held, the reply is sent at once on the calling thread.
     * Otherwise the request is posted to the main thread, and the reply comes later from the
     * callback.
     */
    public static void oneJurisdiction(final String authorize) {
        boolean isAuthorized = CommonMgr.isAuthorized(authorize);
        if (isAuthorized) {
            UnitySendMessage("onCallback_onAuthorize", "success");
        } else {
            m_Handler.post(new Runnable() {
                @Override
                public void run() {
                    CommonMgr.addJur(authorize);
                    CommonMgr.showJurisdiction(new IJurisdiction() {
                        @Override
                        public void onCallback() {
                            // The callback carries no result, so the permission is checked again
                            // to choose between "success" and "fail".
                            boolean isAuthorized = CommonMgr.isAuthorized(authorize);
                            Log.d(TAG, "isAuthorized = >" + isAuthorized);
                            if (isAuthorized) {
                                BridgeMgr.UnitySendMessage("onCallback_onAuthorize", "success");
                            } else {
                                BridgeMgr.UnitySendMessage("onCallback_onAuthorize", "fail");
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * The package name is only logged, not returned or sent.
     */
    public static void getPackageString() {
        String packageName = CommonMgr.getPackageString();
        Log.d(TAG, packageName);
    }

    public static void showPrivacyDialog() {
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                CommonMgr.showPrivacyDialog(new IPrivacy() {
                    @Override
                    public void onCallback(Boolean aBoolean) {
                        // Agreement sends "success"; any other answer sends "fail" to the same
                        // callback name.
                        if (aBoolean)
                            BridgeMgr.UnitySendMessage("onCallback_agreToggle", "success");
                        else
                            BridgeMgr.UnitySendMessage("onCallback_agreToggle", "fail");
                    }
                });
            }
        });
    }

    public static void getIsAgreePrivacy() {
        // Reads the static flag at the moment of the call, so it reflects only consent recorded
        // before this point.
        UnitySendMessage("onCallback_IsAgreePrivacy", CommonMgr.isAgreePrivacy ? "success" : "fail");
    }

    public static void scanFile(String link) {
        Log.e("BridgeMgr", "ScreenShot -- scanFile");
        CommonMgr.scanFile(link);
    }

    public static void openBrowser(String url) {
        CommonMgr.openBrowser(url);
    }

    public static void vibrator(String value) {
        // value must be a decimal integer string, e.g. "50" becomes 50; any other text makes
        // Integer.parseInt throw NumberFormatException.
        systemMgr.vibrator(BridgeMgr._activity, Integer.parseInt(value));
    }

    public static void showAgeDialog() {
        CommonMgr.showAgeDialog();
    }

    public static void showTermsActivity() {
        CommonMgr.showTermsActivity();
    }

    public static void showPrivacyPolicyActivity() {
        CommonMgr.showPrivacyPolicyActivity();
    }


    public static void videoPoint(String value) {
    }

    /**
     * The channel read from this config is final only if MyQuickMgr.initParameters, called next,
     * finds no non-empty extras value to replace it.
     */
    public static void setConfig(String config) {
        Log.d(TAG, config);
        _config = Utils.getInst().loadConfig(config);
        _channel = Utils.getInst().getJsonValue(_config, "channel");


        MyQuickMgr.getInst().initParameters();


    }

    public static void getIPhoneInfo() {

        // Collects twelve device fields plus the current _channel and sends the object as one JSON
        // string. The key spellings are sent exactly as written, so the receiving side must use
        // the same names.
        JSONObject obj = new JSONObject();

        try {
            obj.put("channel", _channel);
            obj.put("deviceMomery", CommonMgr.getMemory());
            obj.put("deviceWidth", CommonMgr.getScreenWidth());
            obj.put("deviceHeigth", CommonMgr.getScreenHeight());
            obj.put("network", CommonMgr.getNetworkType());
            obj.put("networkOperators", CommonMgr.getCellularOperatorType());
            obj.put("imei", CommonMgr.getIMEI());
            obj.put("AID", CommonMgr.getAAID());
            obj.put("device_brand", CommonMgr.getBrand());
            obj.put("model", CommonMgr.getModel());
            obj.put("os_version", CommonMgr.getRelease());
            obj.put("googleID", CommonMgr.getGoogleID());


        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        }
        Log.e("BridgeMgr", "getIPhoneInfo +>" + obj.toString());
        BridgeMgr.UnitySendMessage("onCallback_getIPhoneInfo", obj.toString());
    }

    public static void getTAIPhoneInfo() {

        JSONObject obj = new JSONObject();

        try {

            // The OS name is a fixed literal; the language comes from AppUtil using the stored
            // activity.
            obj.put("os", "ANDROID");
            obj.put("os_version", CommonMgr.getRelease());
            obj.put("system_language", AppUtil.getLanguage(BridgeMgr._activity));
            obj.put("device_model", CommonMgr.getModel());
            obj.put("network_type", CommonMgr.getNetworkType());

        } catch (JSONException e) {
            e.printStackTrace();
            obj = null;
        }
        Log.e("ThinkingSDK", obj.toString());
        BridgeMgr.UnitySendMessage("onCallback_onGetTAIPhoneInfoCallback", obj.toString());

    }

    public static void appLogRegister() {
    }

    public static void appLogPurchase() {
    }

    public static void appLogSendEvent(String eventName) {
    }

    public static void getChannel() {
        // Sends whatever _channel holds now, which is "" before setConfig or initParameters
        // supplies a value.
        BridgeMgr.UnitySendMessage("onCallback_GetChannel", _channel);
    }

    public static void spGetConfig() {
    }

    public static void spShowLoading() {
    }

    public static void spShowMain() {
    }

    public static void spShowLogin() {
    }


    public static void openReporting(String jsonStr) {

        Log.e("jsonStr  =>", jsonStr);
        try {
            // Only parses and logs "uid"; invalid JSON or a missing key is caught and printed, and
            // nothing is sent back.
            JSONObject json = new JSONObject(jsonStr);
            Log.e("uid  =>", json.getString("uid"));
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    public static void jumpExternalApp(String link) {
        // Uri.parse does not check the string, so the link reaches systemMgr exactly as given.
        Uri uri = Uri.parse(link);
        systemMgr.jumpExternalApp(_activity, uri);
    }


}
