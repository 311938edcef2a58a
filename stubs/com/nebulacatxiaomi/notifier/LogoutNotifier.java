/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): the logout answer.
 */
package com.nebulacatxiaomi.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
