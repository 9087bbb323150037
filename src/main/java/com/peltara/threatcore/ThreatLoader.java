package com.peltara.threatcore;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the threats that the device's threat store holds, for the synchronizers, the detection
 * publishers and the SDK's threat listeners.
 */
public class ThreatLoader {
    public final IThreatDataStore dataStore;

    public ThreatLoader(Context context) {
        this.dataStore = new ThreatDataStoreFactory(context).getThreatDataStore();
    }

    public IThreatData.ThreatDataLists getAllThreats() {
        return new IThreatData.ThreatDataLists(dataStore.getActiveThreats(), dataStore.getResolvedThreats());
    }

    public List<IThreatData> getActiveThreatsOfType(IThreatData.DBThreatCategory category) {
        return dataStore.getActiveThreatsOfType(category);
    }

    public IThreatData getThreatDataByUri(String uri) {
        return dataStore.getThreatDataByUri(uri);
    }

    /** The resolved threats of the web-content category, which safe browsing reports. */
    public List<IThreatData> getResolvedThreatsFromSafeBrowsingDb() {
        List<IThreatData> resolved = new ArrayList<>();
        for (IThreatData threat : dataStore.getResolvedThreats()) {
            if (threat.getThreatCategory() == IThreatData.DBThreatCategory.WEB_CONTENT) {
                resolved.add(threat);
            }
        }
        return resolved;
    }
}
