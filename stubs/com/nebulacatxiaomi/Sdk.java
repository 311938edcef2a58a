/*
 * Stand-in for the channel SDK (a sign-in and billing service; not rebuilt here): init succeeds when both the product code and key are given; exit
 * always succeeds.
 */
package com.nebulacatxiaomi;

import android.app.Activity;

public class Sdk {

    private static final Sdk INSTANCE = new Sdk();

    boolean initialized;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        final boolean ok = productCode != null && !productCode.isEmpty()
                && productKey != null && !productKey.isEmpty();
        Platform.post(() -> {
            initialized = ok;
            if (ok) {
                Platform.getInstance().initNotifier.onSuccess();
            } else {
                Platform.getInstance().initNotifier.onFailed("-1", "productCode or productKey is empty");
            }
        });
    }

    public void exit(Activity activity) {
        Platform.post(() -> Platform.getInstance().exitNotifier.onSuccess());
    }
}
