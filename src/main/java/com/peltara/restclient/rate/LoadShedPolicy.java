/*
 * Records one load-shed window for a service: the start time from the wall clock at construction,
 * a duration in milliseconds, and a reason. getWaitTime reports how much of the window remains.
 * equals and hashCode ignore startTime, so a fresh policy with the same service, duration and
 * reason equals an older one.
 */
package com.peltara.restclient.rate;

import app.strings.NativeCore;

public class LoadShedPolicy {

    public final String serviceName;
    public final long startTime;
    public final long duration;
    public final String reason;

    public LoadShedPolicy(String serviceName, long duration, String reason) {
        super();
        this.serviceName = serviceName;
        // The window starts at construction, so the time of creation sets when waiting ends.
        this.startTime = System.currentTimeMillis();
        this.duration = duration;
        this.reason = reason;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        LoadShedPolicy other = (LoadShedPolicy) obj;
        // serviceName and reason must be non-null, since equals and hashCode call methods on them.
        if (!serviceName.equals(other.serviceName))
            return false;
        if (duration != other.duration)
            return false;
        if (!reason.equals(other.reason))
            return false;
        return true;
    }

    /**
     * @return the duration
     */
    public long getDuration() {
        return duration;
    }

    /**
     * @return the reason
     */
    public String getReason() {
        return reason;
    }

    /**
     * @return the serviceName
     */
    public String getServiceName() {
        return serviceName;
    }

    /**
     * @return the startTime in epoch millis
     */
    public long getStartTime() {
        return startTime;
    }

    public long getWaitTime() {
        long waitTime = 0;
        long currentTime = System.currentTimeMillis();
        // With a duration of 5000 built 2000 ms ago, the result is 3000. Once 5000 ms or more have
        // passed, the result stays 0.
        if(currentTime - startTime < duration) {
            waitTime = duration - (currentTime - startTime);
        }
        return waitTime;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // The duration is hashed through its decimal string, using the same fields as equals, so
        // equal policies share a hash.
        result = prime * result + Long.toString(duration).hashCode();
        result = prime * result + serviceName.hashCode();
        result = prime * result + reason.hashCode();
        return result;
    }

    @Override
    public String toString() {
        // Joins all four fields, startTime included, with separators from the table.
        return new StringBuilder(NativeCore.getString(190016482))
        .append(serviceName).append(NativeCore.getString(1124681182))
        .append(startTime).append(NativeCore.getString(851744265))
        .append(duration).append(NativeCore.getString(1513746816))
        .append(reason).append(NativeCore.getString(883011921)).toString();
    }

}
