/*
 * Static device and app helpers, called with an Activity or Context. They report hardware, OS,
 * memory, screen and network facts, query carrier and device identifiers, open a browser or
 * another app, save and scan images, and hash the app signature. Most methods stand alone.
 * getCellularOperatorType chains hasSim and isMobileDataEnabled, getIMEI hands API 23 to 28 to
 * JudgeSIM, and openBrowser posts its work to m_Handler. Many failures are logged and turned into
 * an empty string, false or a fixed label rather than thrown.
 */
package com.common.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.privacy.AppUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class systemMgr {

    public static String TAG = "systemMgr";

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread the caller is on.
     */
    public static Handler m_Handler = new Handler(Looper.getMainLooper() );
    public static systemMgr _Inst=null;
    public int runCount = 0;
    /**
     * The instance is needed only for the non-static members saveBitmap and getUriFromFile; every
     * other helper is static.
     */
    public static systemMgr getInst(){
        if (_Inst==null){
            _Inst = new systemMgr();
        }
        return _Inst;
    }
    /**
     * 震动
     * @param activity
     * @param milliseconds
     */
    public static void vibrator(Activity activity,int milliseconds)
    {
        // Needs the VIBRATE permission. The int duration is widened to the long that vibrate
        // takes.
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(milliseconds);
    }
    /**
     * 判断网络是否可用
     * @param context
     * @return
     */
    public static boolean existAvailableNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // True only when an active network exists and reports both available and connected. The
        // network info is fetched again for each of the three checks.
        return manager.getActiveNetworkInfo() != null && manager.getActiveNetworkInfo().isAvailable() && manager.getActiveNetworkInfo().isConnected();
    }
    /**
     * 获取手机品牌
     * @return
     */
    public static String getBrand() {
        return Build.BRAND;
    }
    /**
     * 获取手机型号
     * @return
     */
    public static String getModel() {
        return Build.MODEL;
    }
    /**
     * 获取android版本
     * @return
     */
    public static String getRelease() {
        return Build.VERSION.RELEASE;
    }
    /**
     * 获取手机语言
     * @param activity
     */
    public static void getLanguage(Activity activity) {
        AppUtil.getLanguage(activity);
    }
    /**
     * 获取当前网络类型
     * @param activity
     * @return
     */
    public static String getNetworkType(Activity activity) {
        ConnectivityManager connectivityManager=(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info=connectivityManager.getActiveNetworkInfo();
        // Stays NONE both when there is no active network and when the active transport is neither
        // Wi-Fi nor mobile, for example Ethernet.
        String networkType="NONE";
        if(info==null){
            return networkType;
        }

        int nType=info.getType();
        if(nType== ConnectivityManager.TYPE_WIFI)
        {
            networkType="WIFI";
        }else if(nType== ConnectivityManager.TYPE_MOBILE)
        {
            int networkTypeNumber= info.getSubtype();
            TelephonyManager mTelephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            // NR maps to 5G whatever the roaming state. LTE counts as 4G only when the device is
            // not roaming.
            if(networkTypeNumber ==TelephonyManager.NETWORK_TYPE_NR)
            {
                networkType="5G";
            }else if(networkTypeNumber ==TelephonyManager.NETWORK_TYPE_LTE && !mTelephonyManager.isNetworkRoaming())
            {
                networkType="4G";
            }else if((networkTypeNumber ==TelephonyManager.NETWORK_TYPE_UMTS
                    || networkTypeNumber ==TelephonyManager.NETWORK_TYPE_HSDPA)
                    || networkTypeNumber==TelephonyManager.NETWORK_TYPE_EVDO_0 && !mTelephonyManager.isNetworkRoaming())
            {
                // Because && binds tighter than ||, UMTS or HSDPA reach this line whatever the
                // roaming state; only EVDO_0 also needs the device not to be roaming.
                networkType="3G";
            }else if(networkTypeNumber ==TelephonyManager.NETWORK_TYPE_GPRS || networkTypeNumber ==TelephonyManager.NETWORK_TYPE_EDGE
                    || networkTypeNumber ==TelephonyManager.NETWORK_TYPE_CDMA && !mTelephonyManager.isNetworkRoaming())
            {
                // By the same precedence, GPRS or EDGE always give 2G, while CDMA gives 2G only
                // when not roaming.
                networkType="2G";
            }else{
                // Every other mobile subtype ends here. LTE while roaming does too, since it fails
                // the 4G test and is in no later list.
                networkType="NO DISPLAY";
            }
        }
        return networkType;
    }
    /**
     * 获取APP版本名称
     * @param activity
     * @return
     */
    public static String getAppVersionName(Activity activity) {
        String versionName = "";
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(activity.getPackageName(), 0);
            versionName = pi.versionName;
            // A null or empty versionName is normalised, so the method never returns null. It
            // returns "" when the lookup throws.
            if (versionName == null || versionName.length() <= 0) {
                versionName = "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return versionName;
    }
    /**
     * android 手机内存信息
     * @param cx
     * @return 系统总内存（MB）
     */
    public static double getMemory(Context cx) {
        // Logs the heap limits and system memory figures, then returns total system RAM in MB.
        Log.e("XMemory", "Dalvik MaxMemory:" + Long.toString(Runtime.getRuntime().maxMemory() / (1024 * 1024)));
        ActivityManager am = (ActivityManager)cx.getSystemService(Context.ACTIVITY_SERVICE);
        Log.e("XMemory", "Dalvik MemoryClass:" + Long.toString(am.getMemoryClass()));
        Log.e("XMemory", "Dalvik LargeMemoryClass:" + Long.toString(am.getLargeMemoryClass()));
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        Log.e("XMemory", "系统总内存:" + memoryInfo.totalMem / (1024 * 1024) + "M");
        Log.e("XMemory", "系统剩余内存:" + (memoryInfo.availMem / (1024 * 1024)) + "M");
        Log.e("XMemory", "系统是否处于低内存运行：" + memoryInfo.lowMemory);
        Log.e("XMemory", "系统剩余内存低于" + memoryInfo.threshold / (1024 * 1024) + "M时为低内存运行");
        // The division is done on longs before widening to double, so any fraction is dropped. For
        // example, 3,900,000,000 bytes / 1,048,576 gives 3719, which is returned as 3719.0.
        return memoryInfo.totalMem / (1024 * 1024);
    }
    /**
     * 屏幕高度
     * @return
     */
    public static float getScreenHeight() {
        // Uses Resources.getSystem(), so the value comes from the system display metrics and not
        // from any Activity's window. The int pixel count is widened to float.
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Log.d("systemMgr", "expressAd screenHeight: " + displayMetrics.heightPixels);
        return displayMetrics.heightPixels;
    }
    /**
     * 屏幕宽度
     * @return
     */
    public static float getScreenWidth() {
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Log.d("systemMgr", "expressAd screenWidth: " + displayMetrics.widthPixels);
        return displayMetrics.widthPixels;
    }
    /**
     * 获取手机运营商，及是否开启移动数据
     * @param activity
     * @return
     */
    public static String getCellularOperatorType(Activity activity) {
        // Checks run in order: no SIM first, then mobile data disabled. Only after both pass is
        // the operator code looked up.
        if(!hasSim(activity)){
            return "无sim卡";
        }
        if (!isMobileDataEnabled(activity))
            return "移动数据已禁用";
        TelephonyManager mTelephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // getSimOperator gives the operator code as a string. It is matched against three fixed
        // code lists, each mapped to one carrier label, and any other code yields 未知.
        String operatorNumeric = mTelephonyManager.getSimOperator();
        if ("46001".equals(operatorNumeric) || "46006".equals(operatorNumeric) || "46009".equals(operatorNumeric)) {
            return "中国联通";
        } else if ("46000".equals(operatorNumeric) || "46002".equals(operatorNumeric) || "46004".equals(operatorNumeric) || "46007".equals(operatorNumeric)) {
            return "中国移动";
        } else if ("46003".equals(operatorNumeric) || "46005".equals(operatorNumeric) || "46011".equals(operatorNumeric)) {
            return "中国电信";
        }
        return "未知";
    }
    /**
     * 是否打开移动数据
     * @param context
     * @return
     */
    public static boolean isMobileDataEnabled(Context context) {
        try{
            // Calls the hidden getMobileDataEnabled by reflection. Any Throwable gives false: a
            // missing method, blocked access, or a null result failing to unbox. So false also
            // covers "could not tell".
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return (boolean)getMobileDataEnabledMethod.invoke(connectivityManager);
        }catch (Throwable throwable){
            Log.d("isMobileDataEnabled", "Check mobile data encountered exception");
        }
        return false;
    }
    /**
     * 手机卡是否连接
     * @param context
     * @return
     */
    private static boolean hasSim(Context context){
        TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A SIM counts as present when its operator code is non-empty. TextUtils.isEmpty treats a
        // null code as empty, so null also gives false.
        return !TextUtils.isEmpty(mTelephonyManager.getSimOperator());
    }
    /**
     * 获取手机唯一识别代码
     * @param context
     * @return
     */
    public static String getIMEI(Context context) {
        String deviceId = "";
        Log.e("敏感信息", "getIMEI  ====》");
        // android 6.0以下，直接通过TelephonyManager获取IMEI
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                // Below API 21 the direct getDeviceId call is used. On API 21 and 22, getImei is
                // looked up by reflection, and any failure there is caught, leaving "".
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
                    deviceId = tm.getDeviceId();
                else {
                    Method method = tm.getClass().getMethod("getImei");
                    deviceId = (String) method.invoke(tm);
                }

            } catch (Exception e) {
                e.printStackTrace();
                deviceId = "";
            }

        } else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q){
            // On API 23 to 28, JudgeSIM returns the IMEI for the last active subscription it
            // lists.
            deviceId = JudgeSIM(context);
        } else {
            // Android 10及以上无法获取IMEI
            return deviceId;
        }

        // Null from either source is turned into "". With the early return on API 29 and above,
        // the method never returns null.
        if (deviceId == null || deviceId.length() <= 0) {
            deviceId = "";
        }

        Log.e("敏感信息", "getIMEI  ====》"+deviceId);

        return deviceId;
    }
    /**
     * androidID
     * @param context
     * @return
     */
    public static String getAndroidID(Context context){
        // Unlike getIMEI, this value is returned and logged without normalising, so a missing
        // setting gives null.
        String androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.e("敏感信息", "androidId  ====》"+androidId);
        return androidId;
    }
    /**
     * android 6.0 多卡（双卡）手机获取imei等信息
     * @param context
     * @return
     */
    public static String JudgeSIM(Context context){
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int phoneCount = telephonyManager.getPhoneCount();
        // count and phoneCount are only logged; the loop walks the subscription list itself. A
        // null list returns "" before any lookup.
        int count= SubscriptionManager.from(context).getActiveSubscriptionInfoCount();
        List<SubscriptionInfo> list = SubscriptionManager.from(context).getActiveSubscriptionInfoList();
        String deviceId = "";
        if (list == null) return "";
        // Each pass overwrites deviceId, so the result is the IMEI for the last subscription
        // listed. With SIMs in slots 0 and 1 listed in that order, slot 1's IMEI is returned. A
        // slot whose lookup throws keeps the previous value, and an empty list gives "".
        for (SubscriptionInfo si:list){
            //返回SIM卡对应物理卡槽id号：从0开始依次获取
            Log.e(TAG, "sim卡槽位置："+si.getSimSlotIndex());
            try {
                Method method  = telephonyManager.getClass().getMethod("getImei",int.class);
                deviceId = (String) method.invoke(telephonyManager,si.getSimSlotIndex());
                Log.e(TAG, "sim卡imei："+deviceId);
            }catch (NoSuchMethodException e){//getImei方法不存在
                e.printStackTrace();
            }catch (IllegalAccessException e){
                e.printStackTrace();
            }catch (InvocationTargetException e){
                e.printStackTrace();
            }
        }
        Log.e("imei=2=>", deviceId);
        Log.e(TAG, "卡槽数量："+phoneCount);
        Log.e(TAG, "当前SIM卡数量："+count);
        return deviceId;
    }
    /**
     * 浏览器打开地址
     * @param activity
     * @param message 含url字段的JSON
     */
    public static void openBrowser(Activity activity, String message){
        Log.e(TAG, "openBrowser  " + message);
        // The work runs later on the main thread via m_Handler. This method returns before the
        // browser opens, and no error inside run reaches the caller.
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    // The message must be JSON with a string "url" field; bad JSON, a missing
                    // field or a url that no app opens is logged and nothing is opened.
                    JSONObject jsonObject = new JSONObject(message);
                    String url = jsonObject.getString("url");

                    Log.e(TAG, "url:" + url);
                    Intent intent = new Intent();
                    // The intent names no package, so any app that handles ACTION_VIEW for the
                    // url's scheme can be chosen.
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    activity.startActivity(intent);
                }catch (JSONException | ActivityNotFoundException e ){
                    Log.e(TAG, "jsbridge_openBrowser message error  " + e);
                }

            }
        });
    }
    /**
     * 通知媒体库扫描文件
     * @param activity
     * @param filePath
     */
    public static void scanFile(Activity activity, String filePath) {
        Log.e("systemMgr","ScreenShot -- scanFile");
        Log.i("systemMgr", "ScreenShot------------filePath=》" + filePath);
        //通过Intent发送广播通知相册更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri contentUri = Uri.fromFile(new File(filePath));
        intent.setData(contentUri);
        activity.sendBroadcast(intent);
    }
    /**
     * 保存bitmap到本地
     * @param activity
     * @param bmp
     */
    public void saveBitmap(Activity activity, Bitmap bmp) {
        //检查存储写权限
        int check = ContextCompat.checkSelfPermission(activity,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Without the permission, the request is made with code 0x36 and the method returns
        // without saving. The grant result is delivered to the activity, and saveBitmap must be
        // called again afterwards.
        if (check != PackageManager.PERMISSION_GRANTED) {
            //未获得权限 申请权限并提示
            String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(activity, permissions, 0x36);
            Toast.makeText(activity, "请至权限中心打开应用权限", Toast.LENGTH_LONG).show();
            Log.e("whh0914", "：请至权限中心打开应用权限");
        }else {
            File appDir = new File(Environment.getExternalStorageDirectory()
                    + "/BarcodeBitmap");
            if (!appDir.exists()) {
                // mkdir creates only the last directory level, and its result is not checked. If
                // the folder is still missing, opening the stream throws FileNotFoundException,
                // which is caught and ends the method.
                appDir.mkdir();
            }
            //生成时间作为图片名称
            String fileName = System.currentTimeMillis() + ".jpg";
            File file = new File(appDir, fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // Quality 100 is the highest JPEG setting. Try-with-resources closes the stream
                // whether or not writing succeeds.
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                return;
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            // The vibration and toast run only when the file was written.
            vibrator(activity, 100);
            Toast.makeText(activity, fileName, Toast.LENGTH_LONG).show();
            // 扫描相册更新图库照片
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
            activity.sendBroadcast(intent);
        }
    }
    private void initPhotoError() {
    }
    public Uri getUriFromFile(File file){
        // Returns null for a null file, a path that does not exist, or a directory.
        if(file == null || !file.exists() || !file.isFile()){
            return null;
        }
        return Uri.fromFile(file);
    }
    /**
     * 跳转第三方应用
     * @param activity
     * @param uri
     */
    public static void jumpExternalApp(Activity activity,Uri uri){
        Intent intent = new Intent();
        intent.setData(uri);
        // NEW_TASK lets the activity start in its own task. An ActivityNotFoundException is not
        // caught here and reaches the caller when no app resolves the uri.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
    /**
     * 判断包名,是否安装或卸载该应用
     * @param context
     * @param pkgName
     * @return
     */
    public static boolean checkAppInstalled(Context context, String pkgName) {
        // A null or empty name returns false without querying the package manager. An unknown
        // package is logged and also gives false.
        if (pkgName == null || pkgName.isEmpty()) {
            return false;
        }
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return info != null;
    }
    /**
     * 获取APP签名MD5码
     * @param context
     * @return
     */
    public static String getPackageString(Context context){
        StringBuffer sb = new StringBuffer();
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(),
                            PackageManager.GET_SIGNATURES);
            Signature[] signs = packageInfo.signatures;
            // Only the first signature is hashed, with MD5, giving 16 digest bytes.
            Signature sign = signs[0];
            byte[] byte_sign = sign.toByteArray();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.reset();
            md.update(byte_sign);
            byte[] digest = md.digest();
            for (int i = 0; i < digest.length; i++)
            {
                // Masking with 0xFF turns a signed byte into 0 to 255. Single hex digits are
                // zero-padded, so every byte adds two characters: -1 becomes 255, giving "ff", and
                // 10 gives "a", padded to "0a". The result is 32 lowercase hex characters.
                int v = digest[i] & 0xFF;
                String hexString = Integer.toHexString(v);
                if (hexString.length() == 1) {
                    sb.append("0");
                }
                sb.append(hexString);
            }

            return sb.toString();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception is thrown before the loop appends anything, so on failure this returns the
        // empty string.
        return sb.toString();
    }
}
