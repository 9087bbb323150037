/*
 * Holds DnsQuery objects in a thread-safe map keyed by Integer, plus a static field for one shared
 * instance.
 */
package com.peltara.safebrowsingcore.dotinterop.dao;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.concurrent.ConcurrentHashMap;

public final class DnsCache {
    public static final Logger LOG = LoggerFactory.getLogger(DnsCache.class);
    public final ConcurrentHashMap<Integer, DnsQuery> entries = new ConcurrentHashMap<>();
    public static DnsCache instance;
}
