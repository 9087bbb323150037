/*
 * Holds no members, and its private constructor stops any instance from being made.
 */
package com.peltara.restclient;

public final class RestClientResources {

    private RestClientResources() { }
}
