/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): the init answer.
 */
package com.nebulacatxiaomi.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
