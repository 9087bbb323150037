/*
 * Holds a single SLF4J logger created for this holder class.
 */
package com.peltara.acron.scheduler.internal;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class LoggerHolder {
    public final Logger log = LoggerFactory.getLogger(LoggerHolder.class);
}
