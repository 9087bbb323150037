/*
 * Turns a value of type T into a payload of type P.
 */
package com.peltara.newsroom.telemetry.reporter;

public interface TelemetryPacker<T, P> {
    P pack(T t);
}
