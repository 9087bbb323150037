package com.peltara.networksecurity;

import java.util.concurrent.TimeUnit;

/**
 * Probes Wi-Fi networks every one to two hours and mobile networks every four to eight.
 */
public class DefaultProbingStrategy implements ProbingStrategy {

    @Override
    public long getWifiMinProbingInterval() {
        return TimeUnit.HOURS.toMillis(1);
    }

    @Override
    public long getWifiMaxProbingInterval() {
        return TimeUnit.HOURS.toMillis(2);
    }

    @Override
    public long getMobileMinProbingInterval() {
        return TimeUnit.HOURS.toMillis(4);
    }

    @Override
    public long getMobileMaxProbingInterval() {
        return TimeUnit.HOURS.toMillis(8);
    }
}
