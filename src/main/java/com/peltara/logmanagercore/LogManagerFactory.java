package com.peltara.logmanagercore;

import com.peltara.logmanagercore.internal.LogManagerImpl;

public class LogManagerFactory {

    /**
     * Each call builds a new LogManagerImpl; the log files and settings it works on come from the
     * components, so every instance sees the same logs.
     */
    public LogManager create() {
        return new LogManagerImpl();
    }
}
