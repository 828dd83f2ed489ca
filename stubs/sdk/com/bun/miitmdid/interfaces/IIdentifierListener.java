package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK (not served by any registry here): the callback through
 * which the SDK hands over its id supplier.
 */
public interface IIdentifierListener {
    void OnSupport(boolean supported, IdSupplier supplier);
}
