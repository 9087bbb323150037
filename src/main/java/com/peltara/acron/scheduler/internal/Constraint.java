package com.peltara.acron.scheduler.internal;

/**
 * Conditions a scheduler delegate may support for running a task.
 */
public enum Constraint {
    TIMING, NETWORK_TYPE, CHARGING, DEVICE_IDLE, BATTERY_STATUS
}
