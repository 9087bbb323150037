package com.peltara.restclient;

/**
 * Configuration options for the RestClient
 */
public interface RestClientConfig {

}
