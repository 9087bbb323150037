package com.peltara.acron.scheduler.internal;

import com.peltara.shaded.slf4j.Logger;
import com.peltara.shaded.slf4j.LoggerFactory;

/**
 * Holds one logger named after this class.
 */
public final class LoggerHolder {
    public final Logger log = LoggerFactory.getLogger(LoggerHolder.class);
}
