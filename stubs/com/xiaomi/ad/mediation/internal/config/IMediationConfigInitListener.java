/*
 * Stand-in for the ad SDK (an ad service; not rebuilt here): the init answer.
 */
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int errorCode);
}
