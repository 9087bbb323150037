package com.peltara.securednssessioncore;

/**
 * Builds the request that asks the server for a secure DNS session.
 */
public interface SessionInfoRequestFactory {
    SessionInfoRequest getSessionInfoRequest();
}
