package com.peltara.networksecurity.internal;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.networksecurity.deviceconfig.MitmEndpoint;
import com.peltara.networksecurity.probing.ProbeResult;
import com.peltara.networksecurity.probing.ProbeTask;

import java.util.HashSet;
import java.util.Set;

/**
 * The state of one probe of an endpoint: the last response received and the anomalies found so
 * far by the steps that ran.
 */
public final class ProbeSession {
    public final MitmEndpoint endpoint;
    public final int timeoutMillis;
    public final Set<AnomalousProperties> anomalies = new HashSet<>();
    public ProbeResult lastResponse;

    public ProbeSession(MitmEndpoint endpoint, int timeoutMillis) {
        this.endpoint = endpoint;
        this.timeoutMillis = timeoutMillis;
    }

    /**
     * Runs the request and keeps its result as the last response. The probe goes on only when an
     * HTTP response came back (both probers leave the status at -1 when the request failed).
     */
    public boolean performProbe(ProbeTask task) {
        lastResponse = task.probe(timeoutMillis);
        return lastResponse != null && lastResponse.statusCode != -1;
    }
}
