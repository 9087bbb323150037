/*
 * Adapts the usage initializer to Callable so its pcpModeSnapshot result can be computed wherever
 * a Callable is accepted.
 */
package com.peltara.safebrowsingcore.internal;

import java.util.concurrent.Callable;

public final class SafeBrowsingUsageCallable implements Callable {
    public final SafeBrowsingUsageInitializer usageInitializer;

    public SafeBrowsingUsageCallable(SafeBrowsingUsageInitializer usageInitializer) {
        this.usageInitializer = usageInitializer;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Runs on each call, returning a new snapshot result each time.
        return usageInitializer.pcpModeSnapshot();
    }
}
