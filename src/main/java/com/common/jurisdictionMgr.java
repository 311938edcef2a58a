/*
 * Keeps one process-wide queue of runtime permissions and asks for them in a single system
 * request. Callers first init it with an activity, then queue permissions with addJur and call
 * show. The activity must route onRequestPermissionsResult here so that the stored callback fires.
 * That callback runs once, whether the permissions were granted or not. destroy drops the queue,
 * the callback and the activity.
 */
package com.common;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.common.interfaces.IJurisdiction;

import java.util.ArrayList;

/**
 * 权限管理：排队的权限在 show 时一次申请，申请结束后回调。
 */
public class jurisdictionMgr {

    private static String TAG = "jurisdictionMgr";
    /**
     * Results that carry any other request code are ignored by onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE = 0x35;

    private static jurisdictionMgr _inst;
    private Activity _activity;
    private ArrayList<String> _jurs = new ArrayList<>();
    private IJurisdiction _callback;

    public static jurisdictionMgr getInst() {
        if (_inst == null) {
            _inst = new jurisdictionMgr();
        }
        return _inst;
    }

    public void init(Activity activity) {
        _activity = activity;
    }

    /**
     * 添加权限到队列中，同一权限只排一次
     */
    public void addJur(String permission) {
        if (!_jurs.contains(permission)) {
            _jurs.add(permission);
        }
    }

    /**
     * Android 6.0 及以上才需要运行时申请权限
     */
    public static boolean getJurisdiction() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * 申请队列中尚未获得的权限，申请结束后回调；无需申请时立即回调
     */
    public void show(IJurisdiction callback) {
        ArrayList<String> need = new ArrayList<>();
        for (String permission : _jurs) {
            // Permissions already granted are left out, so the system is only asked for the rest.
            if (!isAuthorized(_activity, permission)) {
                need.add(permission);
            }
        }
        // The queue is cleared whether or not a request follows, so the next show only sees
        // permissions added after this one.
        _jurs.clear();
        if (need.isEmpty()) {
            // Nothing to ask: the callback runs now, synchronously, and is not stored.
            callback.onCallback();
            return;
        }
        Log.d(TAG, "requestPermissions " + need);
        // Only one callback is held, so a second show while a request is pending replaces the
        // first callback.
        _callback = callback;
        ActivityCompat.requestPermissions(_activity, need.toArray(new String[0]), REQUEST_CODE);
    }

    /**
     * 由 Activity 的 onRequestPermissionsResult 转交
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || _callback == null) return;
        IJurisdiction callback = _callback;
        _callback = null;
        callback.onCallback();
    }

    public boolean isAuthorized(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void destroy() {
        _jurs.clear();
        _callback = null;
        _activity = null;
    }
}
