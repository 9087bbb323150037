package com.peltara.restclient;

/**
 * Told when Keymaster revokes the device's authorization.
 */
public interface LookoutAuthorizationListener {
    void onAuthorizationRevoked();
}
