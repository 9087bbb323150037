package com.peltara.acron.scheduler.utils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * a class to hold the logger
 */
public final class SchedulerLogs {

    /**
     * One static logger named after this class, shared by all its users.
     */
    public static final Logger log = LoggerFactory.getLogger(SchedulerLogs.class);
}
