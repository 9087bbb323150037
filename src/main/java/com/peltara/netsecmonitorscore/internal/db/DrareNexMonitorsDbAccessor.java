package com.peltara.netsecmonitorscore.internal.db;

import com.peltara.netsecmonitorscore.AdvancedNetworkThreat;

import java.util.Collection;

/**
 * Reads and writes the network security monitors' threats.
 */
public interface DrareNexMonitorsDbAccessor {

    Collection<AdvancedNetworkThreat> getActiveThreats();

    Collection<AdvancedNetworkThreat> getResolvedThreats();

    AdvancedNetworkThreat getThreatFromUri(String uri);

    void setThreatAsResolved(AdvancedNetworkThreat threat);

    String upsertAdvanceNetworkThreat(AdvancedNetworkThreat threat);
}
