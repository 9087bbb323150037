/*
 * Wraps a ResolvedThreat as ThreatData. It takes the uri, creation time and guid from the threat's
 * ResourceData and the resolution time from the threat itself. Assessments and SPKI hashes are
 * read through the wrapped object on each call.
 */
package com.peltara.threatcore.model;

import com.peltara.appssecurity.security.ResolvedThreat;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.threatcore.IThreatData;
import com.peltara.threatcore.L4eThreat;

import java.util.List;

public class ResolvedThreatData extends ThreatData {
    public final ResolvedThreat resolvedThreat;

    public ResolvedThreatData(ResolvedThreat resolvedThreat) {
        // Resolved threats are recorded as not ignored, with action QUARANTINE, scope LOCAL and no
        // local guid or package name, whatever the source action was.
        super(resolvedThreat.getResourceData().getUri(), resolvedThreat.getResourceData().getCreatedAt(), false, resolvedThreat.getResolvedAt(), resolvedThreat.getResourceData().getGuid(), null,
                L4eThreat.ActionType.QUARANTINE.getNumberVal(), IThreatData.DetectionScope.LOCAL.getValue(), null);
        this.resolvedThreat = resolvedThreat;
    }

    public List<Assessment> getAssessments() {
        return resolvedThreat.getResourceData().getAssessments();
    }

    public ResolvedThreat getResolvedThreat() {
        return resolvedThreat;
    }

    public List<String> getSpkiHashes() {
        return resolvedThreat.getResourceData().getSpkiHash();
    }

    @Override
    public IThreatData.DBThreatCategory getThreatCategory() {
        return IThreatData.DBThreatCategory.RESOLVED_SECURITY_DB;
    }
}
