package com.peltara.devicecheckin;

import com.peltara.acron.scheduler.TaskExecutor;

import app.strings.NativeCore;

/**
 * An interface for device checkin to schedule its tasks.
 */
public interface DeviceCheckInScheduler extends TaskExecutor {
    final static String MIN_TIME_BETWEEN_RESCHEDULE = null;
    final static long ONCE_A_DAY = 0L;
    final static long ONCE_A_WEEK = 0L;
    final static String SCHEDULED_TASK = null;
    final static String SCHEDULE_TASK_ONE_SHOT = null;
    /**
     * Runs register() when the interface is initialized. Reading the long constants does not
     * trigger this, because they are inlined at compile time.
     */
    boolean registered = register();

    /**
     * Schedules an immediate checkin workflow
     */
    void scheduleImmediate();

    /**
     * Schedules a periodic checkin workflow
     * @param repeatInterval repeat interval
     */
    void schedulePeriodic(long repeatInterval);

    /**
     * Cancels a periodic workflow
     */
    void unschedulePeriodic();

    /**
     * Always returns true so that it can initialize registered.
     */
    static boolean register() { NativeCore.register(DeviceCheckInScheduler.class, 407); return true; }
}
