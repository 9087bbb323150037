package com.peltara.restclient.proxy;

/**
 * The discovery regions that a token or the SDK region maps to.
 */
public final class DiscoveryProxyMap {

    /**
     * UNKNOWN is the fallback whenever a token cannot be mapped to a region code.
     */
    public enum ProxyCode {
        UNKNOWN,

        US,

        CG,

        HS,

        EU, IN, SG, CA, UK, AU, GC;

    }
}
