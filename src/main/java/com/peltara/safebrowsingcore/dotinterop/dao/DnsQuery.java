/*
 * Record of one DNS query: its id, endpoint tuple and timestamp, a reference count that starts at
 * one, and a payload that starts empty.
 */
package com.peltara.safebrowsingcore.dotinterop.dao;

import com.peltara.net.Tuple;

import java.util.Arrays;

public final class DnsQuery {
    public final int queryId;
    public final Tuple endpoint;
    public  final Long timestamp;
    public int refCount = 1;
    public byte[] payload = new byte[0];


    public DnsQuery(int queryId, Tuple endpoint, Long timestamp) {
        this.queryId = queryId;
        this.endpoint = endpoint;
        this.timestamp = timestamp;
    }

    public final void setPayload(byte[] payload) {
        // Copying keeps later writes to the caller's array out of the stored payload.
        this.payload = Arrays.copyOf(payload, payload.length);
    }
}
