package com.peltara.acron.scheduler.utils;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * a class to hold the logger
 */
public final class SchedulerLogs {

    /**
     * One static logger named after this class, shared by all its users.
     */
    public static final Logger log = LoggerFactory.getLogger(SchedulerLogs.class);
}
