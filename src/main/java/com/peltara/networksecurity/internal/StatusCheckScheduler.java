package com.peltara.networksecurity.internal;

import logging.LogFactory;
import app.net.wifi.NetworkStatus;
import app.strings.StringTable;
import app.task.JobSettings;
import app.task.ScheduledTask;

import org.slf4j.Logger;

import java.util.concurrent.TimeUnit;

import config.ConfigProvider;
import session.cache.JobSchedulerProvider;
import checks.ContextHolder;

/**
 * Schedule status checks.
 */
public final class StatusCheckScheduler {
    public static final Logger LOGGER;
    public final ConfigProvider settings;
    public final NetworkStatus networkState;
    public final JobSchedulerProvider serviceLocator;
    public final ContextHolder state;

    static {
        int level = LogFactory.level;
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
    public StatusCheckScheduler(ConfigProvider settings,
                                JobSchedulerProvider serviceLocator,
                                NetworkStatus networkState,
                                ContextHolder state) {
        this.settings = settings;
        this.networkState = networkState;
        this.serviceLocator = serviceLocator;
        this.state = state;
    }

    /**
     * Schedule status checks based on some rules.
     */
    public final void schedule() {
        // Only the enabled flag is read under the state lock. When it is false, nothing is
        // scheduled here and no existing job is touched.
        ContextHolder state = this.state;
        boolean enabled;
        synchronized (state) {
            enabled = state.enabled;
        }
        if (enabled) {
            // if the security module is enabled, schedule periodic checks

            ScheduledTask.Builder builder =
                    new ScheduledTask.Builder(NetworkSecurityStatusChecker.Factory.class,
                            StringTable.get(9477));

            // checks run more often while connected to Wi-Fi
            final boolean isWifiConnected = networkState.isWifiConnected();
            settings.getTimingConfig();

            // On Wi-Fi the window is 10 to 15 minutes (600000 to 900000 ms). Otherwise it is 25 to
            // 30 minutes (1500000 to 1800000 ms).
            long framePeriod = isWifiConnected ? TimeUnit.MINUTES.toMillis(10L) : TimeUnit.MINUTES.toMillis(25L);
            long frameEnd = isWifiConnected ? TimeUnit.MINUTES.toMillis(15L) : TimeUnit.MINUTES.toMillis(30L);

            // The window values are fixed when this call runs. After a network change, schedule
            // must be called again to pick up the other window.
            builder.windowStart = framePeriod;
            builder.persisted = true;
            builder.windowEnd = frameEnd;
            builder.overrideDeadline = true;
            // The job is persisted, has a deadline override and priority 1. It is handed to the
            // scheduler from the locator on every call while enabled.
            builder.priority = 1;
            JobSettings job = builder.build();

            serviceLocator.getScheduler().schedule(job);
        }
    }
}
