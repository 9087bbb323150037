package com.peltara.restclient.proxy;

/**
 * UNKNOWN is the fallback whenever a token cannot be mapped to a region code.
 */
public enum DiscoveryProxyMap$ProxyCode {
    UNKNOWN,

    US,

    CG,

    HS,

    EU, IN, SG, CA, UK, AU, GC;

}
