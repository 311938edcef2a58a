/*
 * Implemented by listeners given to TipsDialog and TwoBtnDialog; TipsDialog only ever passes true.
 */
package com.common.interfaces;

/**
 * 提示弹窗选择回调，true 为确定
 */
public interface ITips {
    void onCallback(Boolean aBoolean);
}
