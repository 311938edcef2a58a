/*
 * Stand-in for the device-ID SDK's listener (a vendor service of the device; not rebuilt here).
 */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean limit, IdSupplier supplier);
}
