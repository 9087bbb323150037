/*
 * Resets apps security to a blank state by stopping any scan, dropping the service and database
 * singletons, deleting the database, clearing the last scan time and emptying the publication
 * cache.
 */
package com.peltara.appssecurity.security;

import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.ui.dashboard.SecurityState;
import com.peltara.newsroom.telemetry.publisher.metron.PublicationCache;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.H_2;

/**
 * A manager of cleaning apps and security related data.
 */
public class AndroidSecurityCleaner {
    public static final Logger logger = LoggerFactory.getLogger(AndroidSecurityCleaner.class);

    public void cleanAll() {
        // The cancel goes to the current service instance, so it has to run before that instance
        // is unset.
        SecurityService.getInstance().cancelScanIfRunning();
        SecurityService.setInstance(null);
        // A failed delete only logs a warning, and the later steps still run.
        if (!SecurityDB.getInstance().deleteDB()) {
            logger.warn(H_2.d(168706179));
        }
        SecurityDB.setInstance(null);
        SecurityState.getInstance().clearLastScanTime();
        new PublicationCache().clear();
    }
}
