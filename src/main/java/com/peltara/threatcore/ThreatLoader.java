package com.peltara.threatcore;

import android.content.Context;

import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.security.ResolvedThreat;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.threatcore.model.OpenThreatData;
import com.peltara.threatcore.model.ResolvedThreatData;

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

    /** The threat store's threats, then the app and file threats of the app scan's SecurityDB. */
    public IThreatData.ThreatDataLists getAllThreats() {
        List<IThreatData> active = new ArrayList<>(dataStore.getActiveThreats());
        List<IThreatData> resolved = new ArrayList<>(dataStore.getResolvedThreats());
        for (ResourceData resource : SecurityDB.getInstance().getAllOpenThreats(null, null)) {
            active.add(new OpenThreatData(resource));
        }
        for (ResolvedThreat threat : SecurityDB.getInstance().getResolvedThreats(null, null)) {
            resolved.add(new ResolvedThreatData(threat));
        }
        return new IThreatData.ThreatDataLists(active, resolved);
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
