package com.peltara.androidcommons.util;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningServiceInfo;
import android.content.Context;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

/**
 * Class that contains methods to interact with a running service
 *
 */
public class RunningServiceChecker {
    private static final Logger logger = LoggerFactory.getLogger(RunningServiceChecker.class);

    public final Context context;

    public RunningServiceChecker(Context context) {
        this.context = context;
    }

    public final RunningServiceInfo getRunningService(String serviceName) {
        // Null when the manager is unavailable or no running service has exactly this full class
        // name; the comparison is case-sensitive.
        ActivityManager manager = (ActivityManager)context.getSystemService(NativeCore.decode(1998873704));
        if (manager != null) {
            // Integer.MAX_VALUE puts no limit on how many services are returned.
            for (RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
                if (service.service.getClassName().equals(serviceName)) {
                    return service;
                }
            }
        }
        return null;
    }

    /**
     * Looks up the running service; the given logger receives no output
     *
     * @param serviceName name of the service class
     * @param log a logger to log the information with
     */
    public void logServiceInfo(String serviceName, Logger log) {
        RunningServiceInfo service = getRunningService(serviceName);
        if (service != null) {
            service.service.getClassName();
            log.getClass();
        }
    }

    /**
     * Check if a service is already running
     *
     * @param serviceName name of the service class
     * @return true if service exists
     */
    public boolean serviceExists(String serviceName) {
        return getRunningService(serviceName) != null;
    }

    /**
     * Check if a service is running in the foreground
     *
     * @param serviceName name of the service class
     * @return true if service is running in the foreground
     */
    public boolean serviceisForeground(String serviceName) {
        // False when the service is not running.
        RunningServiceInfo service = getRunningService(serviceName);
        return service != null && service.foreground;
    }
}
