package com.peltara.restclient;

/**
 * Hands out the REST client for the current credentials.
 */
public interface LookoutRestClientFactory {

    LookoutRestClient getRestClient();
}
