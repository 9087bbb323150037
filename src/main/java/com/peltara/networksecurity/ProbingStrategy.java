package com.peltara.networksecurity;

/**
 * The window, in milliseconds, in which the next periodic network probe is run.
 */
public interface ProbingStrategy {

    long getWifiMinProbingInterval();

    long getWifiMaxProbingInterval();

    long getMobileMinProbingInterval();

    long getMobileMaxProbingInterval();
}
