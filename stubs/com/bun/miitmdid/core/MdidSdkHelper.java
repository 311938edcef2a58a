/*
 * Stand-in for the device-ID SDK (a vendor service of the device; not rebuilt here). This machine
 * has no such service: InitSdk takes the call and answers later, on the main looper, that ids are
 * not supported, with empty ids, as the SDK does on a device without it.
 */
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    private static final String TAG = "MdidSdkHelper";

    public static int InitSdk(Context context, boolean isLogOn, final IIdentifierListener listener) {
        if (isLogOn) Log.i(TAG, "InitSdk: no device-ID service on this device");
        final IdSupplier supplier = new IdSupplier() {
            public boolean isSupported() { return false; }
            public String getOAID() { return ""; }
            public String getVAID() { return ""; }
            public String getAAID() { return ""; }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(false, supplier);
            }
        });
        return 0;
    }
}
