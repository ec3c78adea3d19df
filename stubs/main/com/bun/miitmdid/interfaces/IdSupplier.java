package com.bun.miitmdid.interfaces;

/**
 * Part of the stand-in for the MSA device-id SDK: the ids of this device.
 */
public class IdSupplier {
    private final String id;

    public IdSupplier(String id) {
        this.id = id;
    }

    public String getOAID() {
        return id;
    }

    public String getAAID() {
        return id;
    }

    public String getVAID() {
        return id;
    }
}
