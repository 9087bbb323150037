package com.peltara.metronclient;

import com.squareup.wire.Message;

import javax.inject.Provider;

import java.util.Map;

public class MetronSenderConfigProvider {

    public final Map<Class<?>, Provider<MetronSenderConfig>> configs;

    /**
     * The map is stored by reference, keyed by message class.
     */
    public MetronSenderConfigProvider(Map<Class<?>, Provider<MetronSenderConfig>> configs) {
        this.configs = configs;
    }

    public <T extends Message> MetronSenderConfig get(Class<T> type) {
        Provider<MetronSenderConfig> configProvider = configs.get(type);

        // When a provider exists and yields a config, get() is called twice, once here and once in
        // the return.
        if (configProvider == null || configProvider.get() == null) {
            // The fallback has sending disabled, so dispatch returns false for unconfigured
            // message types.
            return MetronSenderConfig.builder().shouldSend(false).channel("").eventType("").build();
        }
        return configProvider.get();
    }

    public Map<Class<?>, Provider<MetronSenderConfig>> getMap() {
        return configs;
    }
}
