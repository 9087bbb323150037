/*
 * Empty interface with no members, marking hook types for the rest client.
 */
package com.peltara.restclient;

public interface RestClientHook {


}
