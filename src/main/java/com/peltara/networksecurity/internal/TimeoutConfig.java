/*
 * Holds timeout constants that are computed once when the class loads, together with a task
 * scheduler accessor passed in by the caller.
 */
package com.peltara.networksecurity.internal;

import logging.LogFactory;

import org.slf4j.Logger;

import java.util.concurrent.TimeUnit;

import com.peltara.acron.scheduler.TaskSchedulerAccessor;

public final class TimeoutConfig {
    public static final Logger LOGGER;
    public static final long TIMEOUT_MILLIS;
    public static final long READ_TIMEOUT_MILLIS;
    public static final long MAX_WAIT_MILLIS;

    public final TaskSchedulerAccessor client;

    static {
        LOGGER = LogFactory.getLogger(TimeoutConfig.class.getName());
        TimeUnit unit = TimeUnit.SECONDS;
        // 30 seconds, which is 30000 ms.
        TIMEOUT_MILLIS = unit.toMillis(30L);
        READ_TIMEOUT_MILLIS = unit.toMillis(30L);
        // read timeout plus a two-second margin
        MAX_WAIT_MILLIS = unit.toMillis(2L) + READ_TIMEOUT_MILLIS;
    }

    public TimeoutConfig(TaskSchedulerAccessor client) {
        this.client = client;
    }
}
