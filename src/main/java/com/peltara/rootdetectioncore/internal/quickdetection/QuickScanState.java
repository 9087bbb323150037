package com.peltara.rootdetectioncore.internal.quickdetection;

import com.peltara.rootdetectioncore.internal.ListenerRegistry;
import com.peltara.rootdetectioncore.internal.RootDetectionLog;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds the {@link ListenerRegistry}
 * through which quick scan results are published.
 */
public final class QuickScanState {

    /**
     * The logger is named after RootDetectionLog, not this class, so output appears under that
     * name.
     */
    public static final Logger LOG = LoggerFactory.getLogger(RootDetectionLog.class);

    public final ListenerRegistry store;

    public QuickScanState() {
        this.store = new ListenerRegistry();
    }
}
