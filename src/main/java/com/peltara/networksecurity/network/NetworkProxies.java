/*
 * Turns the proxy_config of a NetworkContext into an HTTP java.net.Proxy, returning null whenever
 * no usable proxy can be formed.
 */
package com.peltara.networksecurity.network;

import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.bluffdale.messages.security.ProxyConfiguration;

import java.net.InetSocketAddress;
import java.net.Proxy;

import app.strings.NativeCore;

/**
 * Helper functions for converting NetworkContexts to Proxy objects
 */
public final class NetworkProxies {

    public static Proxy toProxy(NetworkContext networkContext) {
        if (networkContext == null) return null;
        final ProxyConfiguration proxyConfig = networkContext.proxy_config;
        if (proxyConfig == null) return null;
        // An address equal to a fixed NativeCore.d string paired with port 0 is treated as no
        // proxy.
        if (NativeCore.d(108581567).equals(proxyConfig.address) && proxyConfig.port == 0){
            return null;
        }
        Proxy proxy;
        try {
            proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(networkContext.proxy_config.address, networkContext.proxy_config.port));
        } catch (IllegalArgumentException ex) {
            proxy = null;
        }
        return proxy;
    }
}
