/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): the exit answer.
 */
package com.nebulacatxiaomi.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String code, String message);
}
