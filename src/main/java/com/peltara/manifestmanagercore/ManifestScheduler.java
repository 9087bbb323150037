package com.peltara.manifestmanagercore;

import com.peltara.acron.scheduler.TaskExecutor;

import app.strings.NativeCore;

/**
 * Interface fields are implicitly static final; this one exists so that initialize() runs once,
 * when the interface is initialized.
 */
public interface ManifestScheduler extends TaskExecutor {
    String SCHEDULE_TASK_ONE_SHOT = null;
    String SCHEDULED_TASK = null;

    String TASK_EXTRA_IMMEDIATE_UNSAFE_BOOLEAN = null;

    void scheduleImmediate(boolean unsafe);
    void schedulePeriodic();
    void cancel();

    boolean initialized = ManifestScheduler.initialize();

    static boolean initialize() {
        NativeCore.load(ManifestScheduler.class, 212);
        return true;
    }
}
