/**
 * Stand-in for the OAID service's IIdentifierListener (not the service's own code): the callback
 * that MdidSdkHelper.InitSdk hands the device's id supplier to.
 */
package com.bun.miitmdid.core;

import com.bun.miitmdid.supplier.IdSupplier;

public interface IIdentifierListener {

    void OnSupport(boolean isSupport, IdSupplier supplier);
}
