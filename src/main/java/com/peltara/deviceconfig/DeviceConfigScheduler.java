package com.peltara.deviceconfig;

/**
 * Schedules the device-config fetch.
 */
public interface DeviceConfigScheduler {

    void scheduleImmediate();
}
