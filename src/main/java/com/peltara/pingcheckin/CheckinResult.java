/*
 * Immutable outcome of one checkin: a status, whether the device was disassociated, an admin flag,
 * and a timestamp read from Clock when the object is built. It is not the time the server
 * answered. The two-argument constructor fixes admin to false.
 */
package com.peltara.pingcheckin;

import com.peltara.javacommons.Clock;

import app.strings.NativeCore;

/**
 * Result of a checkin call.
 */
public class CheckinResult {
    public final long checkinTime;
    public final boolean disassociated;
    public final Status status;
    public final boolean admin;

    /**
     * CheckinScheduler maps RETRY to a failed run with backoff, FAILURE to task removal without
     * retry, and SUCCESS to a successful run.
     */
    public enum Status {SUCCESS, FAILURE, RETRY}

    public CheckinResult(final boolean disassociated, final Status status) {
        this.checkinTime = new Clock().currentTimeMillis();
        this.disassociated = disassociated;
        this.status = status;
        this.admin = false;
    }

    public CheckinResult(final boolean disassociated, final Status status, final boolean admin) {
        this.checkinTime = new Clock().currentTimeMillis();
        this.disassociated = disassociated;
        this.status = status;
        this.admin = admin;
    }

    /**
     * Boxes the primitive field into a Long on each call.
     */
    public Long getCheckinTime() {
        return checkinTime;
    }

    public boolean wasDisassociated() {
        return disassociated;
    }

    public Status getStatus() {
        return status;
    }

    public boolean isAdmin() {
        return admin;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder(NativeCore.d(699061988));
        sb.append(status);
        sb.append(NativeCore.d(1995347220)).append(disassociated);
        sb.append(NativeCore.d(865469332)).append(admin);
        sb.append(NativeCore.d(276388187)).append(checkinTime);
        sb.append('}');
        return sb.toString();
    }
}
