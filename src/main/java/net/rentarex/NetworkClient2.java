/*
 * Contract for clients that send a log batch under a key and UUID, report the outcome to a
 * callback, and can be flushed and closed.
 */
package net.rentarex;

import callback.ServiceCallback;

import http.ServiceCall;

import java.io.Closeable;
import java.util.UUID;

import model.LogBatch;

public interface NetworkClient2 extends Closeable {
    void flush();

    ServiceCall send(String key, UUID uuid, LogBatch batch, ServiceCallback callback) throws IllegalArgumentException;
}
