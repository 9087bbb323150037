package com.peltara.restclient;

import app.component2.RestClientFactory;

import app.context2.ContextSource;

import app.proxy.settings.ProxySettingsStore;

import app.strings.Y_2;

import store.CacheStore;

/**
 * Application Component interface to be implemented in order to register in the DI container
 *
 */
public interface AppComponent extends ContextSource {

    /**
     * Always true. Its initializer runs Y_2.b() once, when the interface itself is initialized.
     */
    boolean initialized = initialize();

    static boolean initialize() {
        Y_2.b();
        return true;
    }

    ServiceIdentityImpl getServiceIdentity();

    RestClientFactory getConverter();

    CacheStore getCacheStore();

    ProxySettingsStore getTokenStore();
}
