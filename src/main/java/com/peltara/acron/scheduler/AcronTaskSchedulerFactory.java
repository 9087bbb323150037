package com.peltara.acron.scheduler;

import com.peltara.acron.scheduler.internal.AcronManager;

/**
 * Makes the task scheduler over the shared manager that {@link Acron#init()} started.
 */
public class AcronTaskSchedulerFactory {

    public TaskScheduler create() {
        synchronized (AcronManager.class) {
            if (AcronManager.instance == null) {
                AcronManager.instance = new AcronManager();
            }
            return AcronManager.instance.createDelegate();
        }
    }
}
