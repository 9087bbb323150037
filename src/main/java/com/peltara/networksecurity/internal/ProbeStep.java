package com.peltara.networksecurity.internal;

import com.peltara.networksecurity.deviceconfig.ZalraRia;

/**
 * One step of a network probe: a request made or a response analysed. Returns whether the probe
 * may go on to the next step.
 */
public interface ProbeStep {

    boolean evaluate(ProbeSession session, ZalraRia config);
}
