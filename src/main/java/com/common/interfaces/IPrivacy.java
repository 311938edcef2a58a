/*
 * Passed to jurisdictionDialog.showDialog, which hands it the two-button dialog's answer.
 */
package com.common.interfaces;

/**
 * 弹窗选择回调，true 为同意
 */
public interface IPrivacy {
    void onCallback(Boolean aBoolean);
}
