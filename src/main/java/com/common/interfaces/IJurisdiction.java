/*
 * Callback run once a permission request has ended, whatever was granted.
 */
package com.common.interfaces;

/**
 * 权限请求结束回调
 */
public interface IJurisdiction {
    void onCallback();
}
