package com.peltara.micropushmanagercore;

/**
 * Keeps the push token and registers it with the cloud.
 */
public interface EvsazaTokenManager {

    void registerToken();

    void reRegisterToken();
}
