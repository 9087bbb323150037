package com.peltara.restclient;

/**
 * Provides a boolean value to the RestClient, indicating if features should be switched on or not
 */
public interface Toggle {

    /**
     * Returns true if the feature should be enabled
     */
    boolean isEnabled();
}
