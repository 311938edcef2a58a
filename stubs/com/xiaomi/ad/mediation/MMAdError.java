/*
 * Stand-in for the ad SDK (an ad service; not rebuilt here): an ad error.
 */
package com.xiaomi.ad.mediation;

public class MMAdError {

    private final int errorCode;
    private final String errorMessage;

    public MMAdError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{errorCode=" + errorCode + ", errorMessage=" + errorMessage + "}";
    }
}
