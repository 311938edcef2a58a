/*
 * Static front for the game's native services: device and network info, a permission request
 * queue, privacy, terms, tips and age dialogs, toasts, and advertising IDs, mostly passed on to
 * helper managers. Most helpers read the static _activity that init stores, so init has to run
 * before them. A key-to-Activity map records screens for getKey and for exit, which finishes each
 * recorded Activity and then ends the process. Toast and age dialog calls are posted to a
 * main-looper Handler so they run on the UI thread whatever thread calls them.
 */
package com.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.common.AdvertisingIdClient.AdvertisingIdClient;
import com.common.interfaces.IJurisdiction;
import com.common.interfaces.IPrivacy;
import com.common.interfaces.ITips;
import com.common.jurisdiction.jurisdictionActivity;
import com.common.privacy.AgeDialog;
import com.common.privacy.PrivacyActivity;
import com.common.privacy.PrivacyPolicyActivity;
import com.common.privacy.TermsActivity;
import com.common.tips.TipsActivity;
import com.common.tips.TipsActivityType;
import com.common.utils.OaidMgr;
import com.common.utils.SPUtil;
import com.common.utils.Utils;
import com.common.utils.systemMgr;
import com.example.common.R;

import java.util.HashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CommonMgr {

    private static String TAG = "CommonMgr";

    /**
     * Created on first getInst; the activity map is per instance, so registrations only count when
     * made through getInst.
     */
    public static CommonMgr _Inst = null;
    public static Activity _activity;
    public static Activity _LaunchActivity;
    /**
     * Keyed registry of activities; exit finishes every entry.
     */
    private HashMap<String, Activity> _activitys = new HashMap<>();

    /**
     * exit calls onTerminate on this, so it has to be assigned before exit is called.
     */
    public static Application _MyApplication;
    //主线程
    public static Handler m_Handler = new Handler(Looper.getMainLooper());

    public static CommonMgr getInst() {
        if (CommonMgr._Inst == null) {
            CommonMgr._Inst = new CommonMgr();
        }
        return CommonMgr._Inst;
    }

    /**
     * Sets the Activity used by the static helpers and loads the stored privacy consent.
     */
    public void init(Activity activity){
        // A static field, so the last init wins for every caller.
        _activity = activity;
        // With the default false, a first run with nothing stored counts as not agreed.
        isAgreePrivacy = (Boolean) SPUtil.get(activity, "sp_privacy", false);
    }

       public void addActivity(String key, Activity activity){
            // A duplicate key is ignored, so the first Activity registered under a key stays even
            // if a later one is added.
            if(_activitys.get(key) != null) return;
            _activitys.put(key,activity);
        }

        public Boolean getKey(String key){
            Activity activity = _activitys.get(key);
            return activity != null;
        }

       /**
        * Calls onTerminate, finishes each registered Activity, then System.exit(0) ends the
        * process, so nothing after this call runs.
        */
       public void exit(){
            _MyApplication.onTerminate();
            for (Activity activity : _activitys.values()){
                if(activity != null) activity.finish();
            }
            System.exit(0);
        }


        /**
         * 得到包名
         * @return
         */
        public static String getPackageString(){
            // Like the other helpers below, this uses the Activity from init and so depends on
            // init having run.
            return systemMgr.getPackageString(_activity);
        }

        /**
         * 扫描文件
         */
        public static void scanFile(String curFilePath){
            Log.e(TAG,"ScreenShot -- scanFile");
            systemMgr.scanFile(_activity,curFilePath);
        }


        /**
         * 显示用户协议界面
         */
        public static void showTermsActivity(){
                Intent myIntent = new Intent(_activity, TermsActivity.class);
                _activity.startActivity(myIntent);
        }


        /**
         * Read from the stored sp_privacy in init, and set by the privacy dialogs when the user
         * agrees.
         */
        public static Boolean isAgreePrivacy = false;
        /**
         * 得到是否同意隐私协议
         */
        public static Boolean getIsAgreePrivacy(){
            return isAgreePrivacy;
        }


        /**
         * 截屏
         */
        public static void takeScreenShot(){
            // Only logs; no screenshot is taken here.
            Log.e(TAG,"takeScreenShot");

        }

        /**
         * 显示隐私政策界面
         */
        public static void showPrivacyPolicyActivity(){
                Intent myIntent = new Intent(_activity, PrivacyPolicyActivity.class);
                _activity.startActivity(myIntent);
        }


        /**
         * 浏览器打开链接
         */
        public static void openBrowser(String url){
            systemMgr.openBrowser(_activity, url);
        }


        /**
         * 震动
         * @param milliseconds
         */
        public static void vibrator(int milliseconds){
            systemMgr.vibrator(_activity,milliseconds);
        }


        /**
         * 添加权限到队列中
         * @param permission
         */
        public static void addJur(String permission){
            // Queued permissions are requested later by showJurisdiction.
            jurisdictionMgr.getInst().addJur(permission);
        }

        /**
         * 执行添加权限请求
         */
        public static void showJurisdiction(final IJurisdiction callback){
            // When getJurisdiction returns false, the callback runs at once on the caller's thread
            // and nothing is shown.
            if(jurisdictionMgr.getJurisdiction()){
                jurisdictionMgr.getInst().show(callback);
            }else{
                callback.onCallback();
            }
        }

        /**
         * 判断当前是否有权限
         * @param permission
         * @return
         */
        public static boolean isAuthorized(String permission){
            return jurisdictionMgr.getInst().isAuthorized(_activity,permission);
        }

        /**
         *摧毁权限管理
         */
        public static void jurisdictionDestroy(){
            jurisdictionMgr.getInst().destroy();
        }


        /**
         * 显示TipsActivity弹出框
         * @param tipsName
         * @param title
         * @param type
         * @param callback
         */
        public static void showTipsDialog(final String tipsName, final String title, String type,final ITips callback){
            // TipsActivity takes type before title, the opposite of this method's parameter order.
            TipsActivity.getInst().show(_activity,tipsName,type,title,callback);
        }

        /**
         * 显示是否开启个性化广告的弹窗
         */
        public static void showTipsIsLimitPersonal(final ITips callback){
            // The text and title come from string resources, and the dialog uses the two-button
            // type.
            showTipsDialog(_activity.getResources().getString(R.string.tips_ad_personal), _activity.getResources().getString(R.string.tips_ad_personal_title), TipsActivityType.TwoBtnDialog,callback);
        }

        /**
         * 关闭弹窗
         */
        public static void closeTipsDialog(){
            TipsActivity.getInst().close();
        }

        /**
         * 显示隐私权限弹窗
         */
        public static void showPrivacyDialog(IPrivacy callback){
            PrivacyActivity.getInst().show(_activity,callback);
        }

        public static void showJurisdictionDialog(String message, IPrivacy callback){
            // The message is passed after the callback, matching jurisdictionActivity's parameter
            // order.
            jurisdictionActivity.getInst().show(_activity,callback,message);
        }

        /**
         * 显示年龄限制弹窗
         */
        public static void showAgeDialog() {
        Log.d(TAG, "showAgeDialog" );
        // Posting to the main looper lets this be called from any thread; the dialog appears after
        // this method returns.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                AgeDialog.showDialog(_activity);
            }
        });
        }

        /**
         * 显示toast
         */
        public static void showToast(String message){
            Log.d(TAG, "showToast message: " + message);
            // Same main-thread posting as showAgeDialog, with the message captured for the later
            // run.
            m_Handler.post(new Runnable() {
            @Override
            public void run() {
                    // 显示 Toast
                    Toast.makeText(CommonMgr._activity, message, Toast.LENGTH_SHORT).show();
            }
        });
        }


        /**
         * Stays "" until the background lookup in initGoogleID succeeds, so getGoogleID can return
         * "" right after init.
         */
        public static String GoogleID = "";
        public static String getGoogleID(){
            return GoogleID;
        }

        public static void initGoogleID(){
            Log.e(TAG,"initGoogleID ====> initGoogleID");
            ExecutorService executorService = Executors.newSingleThreadExecutor();
             // The lookup runs on a background thread, so this method returns before GoogleID is
             // filled. Errors are only logged. The thread ends once the lookup is done.
             executorService.execute(new Runnable() {
                @Override
                public void run() {
                    try{
                        // If the lookup throws, GoogleID keeps its previous value.
                        GoogleID = AdvertisingIdClient.getGoogleAdId(CommonMgr._activity);
                        Log.e(TAG,"initGoogleID ====>"+GoogleID);
                    }catch (Exception e){
                        e.printStackTrace();
                        Log.e(TAG,"initGoogleID ====> "+e.getMessage());
                    }
                }
            });
            executorService.shutdown();

        }

        public static void initOaidMgr(IPrivacy callback){
            // OaidMgr is set up with the callback here; getOAID and getVAID read from the same
            // OaidMgr instance.
            OaidMgr.getInst().init(_activity,callback);
        }

        public static String getOAID(){
            return OaidMgr.getInst().getOAID();
        }

        public static String getVAID(){
            return OaidMgr.getInst().getVAID();
        }

        public static String getJson(String fileName,Activity activity){
            // Uses the Activity passed in rather than the one stored by init.
            return Utils.getInst().getJson(fileName,activity);
        }

    public static String getNetworkType(){
            return systemMgr.getNetworkType(_activity);
    }

    /**
     * The device getters that take _activity need init first; getBrand, getModel and getRelease do
     * not.
     */
    public static String getIMEI(){return systemMgr.getIMEI(_activity);}

    public static String getBrand(){return systemMgr.getBrand();}

    public static String getModel(){return systemMgr.getModel();}

    public static String getRelease(){return systemMgr.getRelease();}

    public static String getAAID(){
        // Returns the Android ID from getAndroidID despite the method name.
        return systemMgr.getAndroidID(_activity);
    }

    public static double getMemory(){
        return systemMgr.getMemory(_activity);
    }

    public static float getScreenWidth(){
        // Both screen-size getters return float and take no Activity.
        return systemMgr.getScreenWidth();
    }
    public static float getScreenHeight(){
        return systemMgr.getScreenHeight();
    }

    public static String getCellularOperatorType(){
        return systemMgr.getCellularOperatorType(_activity);
    }
}
