package com.peltara.sdkappsecurity.internal;

import android.content.Context;

import com.peltara.appssecurity.android.scan.FullScanner;
import com.peltara.appssecurity.security.ScanScope;
import com.peltara.appssecurity.security.SecurityService;

/**
 * SecurityService that supplies the SDK full scanner.
 */
public final class SdkSecurityService extends SecurityService {

    public static final int DEFAULT_STATE = 0;

    /**
     * Installs this service as the SecurityService instance if none is set yet.
     */
    static public void initialize() {
        // The null check and the set both run under the SecurityService.class lock. Concurrent
        // calls therefore install at most one instance, and an instance that is already set is
        // kept.
        synchronized (SecurityService.class) {
            if (SecurityService.getInstanceOnly() == null) {
                SecurityService.setInstance(new SdkSecurityService());
            }
        }
    }

    /**
     * {@inheritDoc}
     * Returns an SdkFullScanner for the given scope.
     */
    @Override
    public FullScanner getFullScanner(Context ctx, ScanScope scanScope) {
        // Each call builds a new scanner, so resource data and scope are read fresh for every
        // scan.
        return new SdkFullScanner(ctx, scanScope);
    }
}
