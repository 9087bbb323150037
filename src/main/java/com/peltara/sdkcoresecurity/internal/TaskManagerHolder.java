package com.peltara.sdkcoresecurity.internal;

/**
 * Defines holder class so that class loader will instantiate StartupTaskManager on demand and in a thread safe manner
 */
public final class TaskManagerHolder {

    /**
     * Built on first use of this holder, so every component the manager reads must already be
     * registered by then.
     */
    public static final StartupTaskManager taskManager = new StartupTaskManager();
}
