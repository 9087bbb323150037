package com.peltara.security.threatnet.policy.v3.portscan;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Table of port scan thresholds.
 */
public final class PortScanThresholds {

    /**
     * The thresholds list stays null until PortScanThresholdsParser assigns it.
     */
    public static final Logger logger = LoggerFactory.getLogger(PortScanThresholds.class);

    // list of thresholds
    public ArrayList<PortScanThreshold> thresholds;

    // how often the counters are sampled
    public int counterSamplingRateSeconds;

    public int getCounterSamplingRateSeconds() {
        return counterSamplingRateSeconds;
    }

    public ArrayList<PortScanThreshold> getPortScanThresholds() {
        return thresholds;
    }
}
