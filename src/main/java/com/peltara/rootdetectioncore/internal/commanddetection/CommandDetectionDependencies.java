/*
 * Pairs a class logger with a newly created ListenerRegistry, exposed as rootDetector, so a
 * detection task can dispatch its result; each instance builds its own registry.
 */
package com.peltara.rootdetectioncore.internal.commanddetection;

import com.peltara.rootdetectioncore.internal.ListenerRegistry;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class CommandDetectionDependencies {

    public final Logger logger;
    public final ListenerRegistry rootDetector;

    public CommandDetectionDependencies() {
        ListenerRegistry registry = new ListenerRegistry();
        this.logger = LoggerFactory.getLogger(CommandDetectionDependencies.class);
        this.rootDetector = registry;
    }
}
