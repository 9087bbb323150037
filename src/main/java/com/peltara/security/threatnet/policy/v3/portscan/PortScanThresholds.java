package com.peltara.security.threatnet.policy.v3.portscan;

import java.util.ArrayList;

import logging.Logger2;
import logging.LoggerFactory2;

/**
 * Table of port scan thresholds.
 */
public final class PortScanThresholds {

    /**
     * The thresholds list stays null until PortScanThresholdsParser assigns it.
     */
    public static final Logger2 logger = LoggerFactory2.getLogger(PortScanThresholds.class);

    // list of thresholds
    public ArrayList<PortScanThreshold> thresholds;
}
