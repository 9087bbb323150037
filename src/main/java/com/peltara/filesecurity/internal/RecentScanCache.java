package com.peltara.filesecurity.internal;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Tracks a timestamp with each scanned path; entries older than {@link #ttlMillis} count as expired. */
public final class RecentScanCache {
    /**
     * Two hours, which is 7,200,000 ms. Every instance uses it, because the only constructor
     * assigns it.
     */
    public static final long defaultTtlMillis = TimeUnit.HOURS.toMillis(2);

    public final Map<String, TimestampEntry> scanTimes = Collections.synchronizedMap(new java.util.HashMap<>(0));

    /** the number of milliseconds before a result is considered stale */
    public final long ttlMillis;

    public RecentScanCache() {
        this.ttlMillis = defaultTtlMillis;
    }

    /**
     * Records the current time as the last scan of a path.
     * @param path the file to be recorded as recently scanned
     */
    public void recordScan(String path) {
        // recordScan never stores a null key. Recording a path again replaces its earlier
        // timestamp.
        if (path == null) {
            return;
        }

        TimestampEntry t = new TimestampEntry(System.currentTimeMillis());
        scanTimes.put(path, t);
    }

    public static final class TimestampEntry {
        public final long timeMillis;

        public TimestampEntry(long timeMillis) {
            this.timeMillis = timeMillis;
        }
    }
}
