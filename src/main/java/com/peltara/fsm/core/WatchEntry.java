/*
 * Mutable record of one path's watch descriptor, cache id, retry count with its derived delay,
 * last-seen time and collected event mask, shared by the maps of WatchCache.
 */
package com.peltara.fsm.core;

import app.strings.H_2;

public final class WatchEntry {
	
    public int wd;
    public int id;
    public int retryCount;
    public long retryDelay;
    public long lastSeen;
    public int eventFlags = 0;
    public String path;

    /**
     * wd and id stay 0 until the cache assigns them.
     */
    public WatchEntry(String path) {
        this.path = path;
        setRetryCount(0);
    }

    // Delay doubles per retry, capped at 20 times the 500 ms base.
    public final void setRetryCount(int retryCount) {
        // A retry count of 1 gives 1000 ms, 4 gives 8000 ms, and 5 or more gives 10000 ms; zero or
        // less gives 500 ms.
        this.retryCount = retryCount;
        this.retryDelay = retryCount > 0 ? 500L * (long)Math.min((int)Math.pow(2.0D, (double)retryCount), 20) : 500L;
    }

    @Override
    public final String toString() {
        return new StringBuilder(H_2.d(1389071755)).append(this.path).append(H_2.d(542733011)).append(this.wd)
                .append(H_2.d(974673722)).append(this.id).append(H_2.d(1314322273)).append(this.lastSeen)
                .append(H_2.d(1204246568)).toString();
    }
}
