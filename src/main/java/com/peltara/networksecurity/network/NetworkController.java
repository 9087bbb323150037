package com.peltara.networksecurity.network;

/**
 * Switches probing traffic onto another network (back-channelling over mobile data).
 */
public interface NetworkController {

    boolean startBackChannelling();

    boolean stopBackChannelling();

    boolean isBackChannelling();

    void startUsingMobileNetwork();

    void stopUsingMobileNetwork();
}
