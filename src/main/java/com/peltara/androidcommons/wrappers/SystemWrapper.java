package com.peltara.androidcommons.wrappers;

import android.os.SystemClock;

import java.util.Date;

/**
 * Exposes the system clock through instance methods that tests can override.
 */
public class SystemWrapper {

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Wall-clock time of the last boot, in milliseconds. */
    public long getLastDeviceBootTime() {
        return currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    public String getLastDeviceBootDateString() {
        return new Date(getLastDeviceBootTime()).toString();
    }
}
