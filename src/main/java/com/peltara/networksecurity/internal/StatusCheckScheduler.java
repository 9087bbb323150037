/*
 * Schedules the periodic network security status check. schedule reads the module's enabled flag
 * while holding the module's monitor. If the flag is set, it builds a persisted task bound to
 * NetworkSecurityStatusChecker.Factory with a latency window that depends on whether the device is
 * on Wi-Fi, and hands it to the scheduler obtained from the accessor. When the module is disabled,
 * nothing is built or scheduled.
 */
package com.peltara.networksecurity.internal;

import logging.LogFactory;
import com.peltara.acron.scheduler.TaskSchedulerAccessor;
import com.peltara.acron.scheduler.task.TaskInfo;
import com.peltara.androidcommons.util.NetworkChecker;
import com.peltara.networksecurity.deviceconfig.ZalraRiaProvider;
import app.strings.StringTable;

import org.slf4j.Logger;

import java.util.concurrent.TimeUnit;


/**
 * Schedule status checks.
 */
public final class StatusCheckScheduler {
    public static final Logger LOGGER;
    public final ZalraRiaProvider settings;
    public final NetworkChecker networkState;
    public final TaskSchedulerAccessor serviceLocator;
    public final NetworkSecurityModule state;

    static {
        LOGGER = LogFactory.getLogger(StatusCheckScheduler.class.getName());
    }

    /**
     * StatusCheckScheduler's constructor.
     *
     * @param settings       settings provider
     * @param serviceLocator service locator
     * @param networkState   provides network information
     * @param state          current security state
     */
    public StatusCheckScheduler(ZalraRiaProvider settings,
                                TaskSchedulerAccessor serviceLocator,
                                NetworkChecker networkState,
                                NetworkSecurityModule state) {
        this.settings = settings;
        this.networkState = networkState;
        this.serviceLocator = serviceLocator;
        this.state = state;
    }

    /**
     * Schedule status checks based on some rules.
     */
    public final void schedule() {
        NetworkSecurityModule state = this.state;
        boolean enabled;
        // The monitor is held only for the single read, so the schedule decision works on a
        // snapshot that may change right after.
        synchronized (state) {
            enabled = state.enabled;
        }
        if (enabled) {
            // if the security module is enabled, schedule periodic checks

            TaskInfo.Builder builder =
                    new TaskInfo.Builder(StringTable.get(9477),
                            NetworkSecurityStatusChecker.Factory.class);

            // checks run more often while connected to Wi-Fi
            final boolean isWifiConnected = networkState.isConnectedToWifi();
            settings.getProbingStrategy();

            // On Wi-Fi the window runs from 10 to 15 minutes (600000 to 900000 ms); otherwise it
            // runs from 25 to 30 minutes (1500000 to 1800000 ms).
            long framePeriod = isWifiConnected ? TimeUnit.MINUTES.toMillis(10L) : TimeUnit.MINUTES.toMillis(25L);
            long frameEnd = isWifiConnected ? TimeUnit.MINUTES.toMillis(15L) : TimeUnit.MINUTES.toMillis(30L);

            // The lower bound comes from framePeriod and the upper bound from frameEnd, and the
            // end is always 5 minutes after the start.
            builder.setMinLatency(framePeriod);
            builder.persisted = true;
            builder.setMaxLatency(frameEnd);
            builder.hasMaxLatency = true;
            builder.requiredNetworkType = 1;
            TaskInfo job = builder.build();

            serviceLocator.get().schedule(job);
        }
    }
}
