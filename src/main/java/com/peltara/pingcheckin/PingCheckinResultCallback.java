package com.peltara.pingcheckin;

/**
 * Told of the result of each ping check-in.
 */
public interface PingCheckinResultCallback {
    void onCheckinResult(CheckinResult checkinResult);
}
