/*
 * Offers JSON and asset helpers through a lazily created singleton. loadConfig and getJson log
 * failures and return an empty result instead of throwing, and getJsonValue falls back to an empty
 * string.
 */
package com.common.utils;

import android.app.Activity;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Utils {

    private static String TAG = "Utils";
    private static Utils _inst;

    public static Utils getInst() {
        if (_inst == null) {
            _inst = new Utils();
        }
        return _inst;
    }

    /**
     * 解析配置，JSON 错误时记录日志并返回空对象
     */
    public JSONObject loadConfig(String config) {
        try {
            return new JSONObject(config);
        } catch (JSONException e) {
            Log.e(TAG, "loadConfig error: " + e.getMessage());
            return new JSONObject();
        }
    }

    /**
     * 取字段的字符串值，没有时返回 ""
     */
    public String getJsonValue(JSONObject json, String key) {
        // optString also turns a non-string value into its text, so a number 3 gives "3".
        return json.optString(key, "");
    }

    /**
     * 读取 assets 中的文件内容，没有该文件时返回 ""
     */
    public String getJson(String fileName, Activity activity) {
        try (InputStream in = activity.getAssets().open(fileName)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reads in 4096-byte chunks until read returns -1, then decodes the whole buffer as
            // UTF-8 at once, so multi-byte characters split across chunks stay intact.
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            Log.e(TAG, "getJson error: " + e.getMessage());
            return "";
        }
    }
}
