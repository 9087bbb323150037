package com.peltara.restclient;

/**
 * Decides whether a Keymaster authorization error is to be handled (the authorization revoked).
 */
public interface KeyMasterAuthorizationHandlerGroup {
    boolean shouldHandleAuthError();
}
