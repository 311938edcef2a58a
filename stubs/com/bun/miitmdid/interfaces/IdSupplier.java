/*
 * Stand-in for the device-ID SDK's id supplier (a vendor service of the device; not rebuilt here).
 */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();

    String getVAID();

    String getAAID();
}
