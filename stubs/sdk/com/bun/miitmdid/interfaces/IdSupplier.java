package com.bun.miitmdid.interfaces;

/**
 * Stand-in for the MSA device-id SDK (not served by any registry here): what the SDK offers
 * about the device's OAID.
 */
public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
