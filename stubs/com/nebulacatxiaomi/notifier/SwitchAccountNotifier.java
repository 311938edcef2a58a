/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): the account switch answer.
 */
package com.nebulacatxiaomi.notifier;

import com.nebulacatxiaomi.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onCancel();

    void onFailed(String code, String message);
}
