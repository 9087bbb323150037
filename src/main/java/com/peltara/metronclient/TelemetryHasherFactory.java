package com.peltara.metronclient;

import java.util.Map;

/**
 * The hashers registered for message classes.
 */
public class TelemetryHasherFactory {

    public final Map<Class<?>, TelemetryHasher> hashers;

    public TelemetryHasherFactory(Map<Class<?>, TelemetryHasher> hashers) {
        this.hashers = hashers;
    }
}
