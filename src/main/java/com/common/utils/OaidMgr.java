/*
 * Collects device advertising identifiers and reports back through an IPrivacy callback. init
 * stores the activity and callback. On API 29 and above it calls getDeviceIds, which first invokes
 * the callback with true and then starts the MdidSdkHelper SDK with this object as listener. The
 * SDK later calls OnSupport, which invokes the callback again and copies OAID, VAID and AAID into
 * static fields that the getters read. These fields hold the empty string until OnSupport runs
 * with a non-null supplier.
 */
package com.common.utils;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.common.interfaces.IPrivacy;

public class OaidMgr implements IIdentifierListener {

    public static OaidMgr _Inst = null;
    public static OaidMgr getInst(){
        if (_Inst==null){
            _Inst = new OaidMgr();
        }
        return _Inst;
    }
    public static final String TAG = "OaidMgr";

    public Activity _activity;
    public static String OAID = "";
    public static String VAID = "";
    public static String AAID = "";

    public void init(Activity activity, IPrivacy cb) {
        _activity = activity;
        _iPrivacy = cb;
        // Below API 29 the IMEI is only read and logged, and the IPrivacy callback gets true at
        // once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            Log.w(TAG,"当前 小于 Android 10");
            String imei = systemMgr.getIMEI(_activity);
            Log.w(TAG, "当前 小于 Android 10:" + imei);
            backCallBack();
        } else {
            getDeviceIds();
        }
    }
    public String getOAID() {
        return OAID;
    }

    public String getVAID() {
        return VAID;
    }

    public String getAAID() {
        return AAID;
    }

    /**
     * 获取安全敏感设备信息
     *
     */
    public void getDeviceIds() {
        backCallBack();//先 回调
        // The SDK is started only while isCertInit is still -1. After any other result, a later
        // call only repeats the callback.
        if (isCertInit == -1) {
            try {
                Log.w(TAG, "证书为PEM文件中的所有文本内容（包括首尾行、换行符）");
                isCertInit = MdidSdkHelper.InitSdk(_activity, isSDKLogOn, this);
            } catch (Error e) {
                e.printStackTrace();
            }
            if (isCertInit == -1) {
                Log.w(TAG, "获取OAID: cert init failed");
            }
        }
    }

    /**
     * SDK 初始化结果（-1 表示尚未成功初始化，成功后不再调用）
     */
    private int isCertInit = -1;

    /**
     * 日志打印开关
     */
    public boolean isSDKLogOn = true;

    private IPrivacy _iPrivacy=null;
    @Override
    public void OnSupport(boolean limit, IdSupplier _supplier) {
        backCallBack();
        if (_supplier == null) {
            Log.w(TAG, "onSupport: supplier is null");
            return;
        }
        //support：是否支持oaid / vaid / aaid
        boolean support = _supplier.isSupported();
        OAID = _supplier.getOAID();
        VAID = _supplier.getVAID();
        AAID = _supplier.getAAID();

        String ids = "敏感信息 onSupport: ids: \n" +
                "support: " + support + "\n" +
                "limit: " + limit + "\n" +
                "OAID: " + OAID + "\n" +
                "VAID: " + VAID + "\n" +
                "AAID: " + AAID + "\n";

        Log.d(TAG, ids);
    }

    public void backCallBack(){
        if (_iPrivacy!=null){
            _iPrivacy.onCallback(true);
        }
    }
}
