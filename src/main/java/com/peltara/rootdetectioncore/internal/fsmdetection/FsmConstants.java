package com.peltara.rootdetectioncore.internal.fsmdetection;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Static string constants utilized in conjunction with FileSystemMonitor
 */
public final class FsmConstants {
    /**
     * Also used by FsmMonitorListener for its /proc scan messages.
     */
    public static final Logger LOG = LoggerFactory.getLogger(FsmConstants.class);

    // Marks that no mediaserver process id is known
    public static final String NO_PID = "-1";
}
