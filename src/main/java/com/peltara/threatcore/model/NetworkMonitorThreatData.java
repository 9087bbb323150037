/*
 * Models a threat raised by network monitoring. The constructor fixes the shared ThreatData fields
 * it has no input for, and it keeps the network details in its own fields.
 */
package com.peltara.threatcore.model;

import com.peltara.change.events.threat.Classification;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.L4eThreat;

import java.util.Date;
import java.util.List;

import app.strings.NativeCore;

public class NetworkMonitorThreatData extends ThreatData {
    public final int networkId;
    public final List<Classification> classifications;
    public final String networkType;
    public final String drareNexMonitorType;
    public final String name;

    public NetworkMonitorThreatData(String systemUri, String guid, String drareNexMonitorType, Date createdAt, Date resolvedAt, int networkId, String networkTypeStr, String locationName, List<Classification> classifications) {
        // Monitor threats are never ignored and have no local threat guid or package name. They
        // always use action NOTIFY and scope LOCAL.
        super(systemUri, createdAt, false, resolvedAt, guid, null, L4eThreat.ActionType.NOTIFY.getNumberVal(), IThreatData.DetectionScope.LOCAL.getValue(), null);
        this.networkId = networkId;
        this.classifications = classifications;
        this.networkType = networkTypeStr;
        this.drareNexMonitorType = drareNexMonitorType;
        this.name = locationName;
        // The network id is stored a second time, in extraData under the key from
        // NativeCore.getString(1920853493), so code that reads only extraData still sees it.
        extraData.put(NativeCore.getString(1920853493), networkId);
    }

    public List<Classification> getClassifications() {
        return classifications;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getDrareNexMonitorType() {
        return drareNexMonitorType;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getNetworkType() {
        return networkType;
    }

    @Override
    public IThreatData.DBThreatCategory getThreatCategory() {
        return IThreatData.DBThreatCategory.NETWORK_MONITOR;
    }
}
