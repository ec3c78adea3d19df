package com.bun.miitmdid.interfaces;

/**
 * Part of the stand-in for the MSA device-id SDK.
 */
public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
