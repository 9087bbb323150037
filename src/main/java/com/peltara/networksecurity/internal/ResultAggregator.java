package com.peltara.networksecurity.internal;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.networksecurity.deviceconfig.TlsEndpointType;

import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects the anomalies that the checks of one probe run find, by endpoint type, and the access
 * point's hostname. Writers and readers hold lock.
 */
public final class ResultAggregator {
    public final Object lock = new Object();
    public final Map<TlsEndpointType, Set<AnomalousProperties>> anomalies = new EnumMap<>(TlsEndpointType.class);
    public String accessPointHostname;

    public void recordAnomalies(TlsEndpointType tlsEndpointType, Set<AnomalousProperties> found) {
        synchronized (lock) {
            Set<AnomalousProperties> recorded = anomalies.get(tlsEndpointType);
            if (recorded == null) {
                recorded = new HashSet<>();
                anomalies.put(tlsEndpointType, recorded);
            }
            recorded.addAll(found);
        }
    }

    public Set<AnomalousProperties> getAllAnomalies() {
        Set<AnomalousProperties> all = new HashSet<>();
        synchronized (lock) {
            for (Set<AnomalousProperties> recorded : anomalies.values()) {
                all.addAll(recorded);
            }
        }
        return all;
    }
}
