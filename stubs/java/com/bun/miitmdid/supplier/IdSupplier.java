/**
 * Stand-in for the OAID service's IdSupplier (not the service's own code): what the listener gets
 * from MdidSdkHelper.InitSdk, the device's OAID and a way to let go of the service.
 */
package com.bun.miitmdid.supplier;

/**
 * Only getOAID and shutDown exist here; the service's IdSupplier also gives the VAID and AAID.
 */
public interface IdSupplier {

    String getOAID();

    void shutDown();
}
