/*
 * Extends TaskExecutor with device data retrieval and with periodic and immediate scheduling.
 * Interface fields are implicitly static final, so started is computed when the interface is
 * initialized, and that calls NativeCore.init once.
 */
package com.peltara.devicedata;

import com.peltara.acron.scheduler.TaskExecutor;

import java.util.EnumMap;

import app.strings.NativeCore;

/**
 * Schedules device data tasks
 *
 */
public interface DeviceDataScheduler extends TaskExecutor {
    String SCHEDULED_TASK = null;
    String TASK_EXTRA_IMMEDIATE_UNSAFE_BOOLEAN = null;


    boolean started = initialize();

    /**
     * Registers this interface with {@link NativeCore} when it is loaded.
     */
    static boolean initialize() {
        NativeCore.init(DeviceDataScheduler.class, 131);
        return true;
    }

    EnumMap<DeviceDataKey, Object> getDeviceData();

    String SCHEDULE_TASK_ONE_SHOT = null;


    void schedulePeriodic();

    void unschedulePeriodic();

    void scheduleImmediate(boolean fromUnsafeContext);

}
