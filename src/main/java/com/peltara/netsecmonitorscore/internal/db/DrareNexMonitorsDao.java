/*
 * Declares the threat storage operations that DrareNexMonitorsDbAccessorImpl calls;
 * DrareNexMonitorsDaoImpl implements each with a query string and cursor mapping.
 */
package com.peltara.netsecmonitorscore.internal.db;

import com.peltara.netsecmonitorscore.AdvancedNetworkThreat;

import java.util.ArrayList;

/** Access to database storage */
public interface DrareNexMonitorsDao {
    ArrayList<AdvancedNetworkThreat> getActiveThreats();

    ArrayList<AdvancedNetworkThreat> getResolvedThreats();

    AdvancedNetworkThreat getThreatById(long id);

    long insertThreat(AdvancedNetworkThreat threat);

    int updateResolvedAt(long resolvedAt, long id);
}
