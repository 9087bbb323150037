/*
 * Adapts a ResourceData record to ThreatData. The constructor copies its uri, creation time,
 * ignored flag, guid and detection action into the base class, with no resolved time and LOCAL
 * scope. The getters read assessments and SPKI hashes from the held record on each call.
 */
package com.peltara.threatcore.model;

import com.peltara.appssecurity.security.ResourceData;
import com.peltara.security.threatnet.kb.Assessment;
import com.peltara.threatcore.IThreatData;

import java.util.List;

public class OpenThreatData extends ThreatData {
    public final ResourceData resourceData;

    public OpenThreatData(ResourceData resourceData) {
        super(resourceData.getUri(), resourceData.getCreatedAt(), resourceData.isIgnored(), null, resourceData.getGuid(), null, resourceData.getDetectionAction(), IThreatData.DetectionScope.LOCAL.getValue(), null);
        this.resourceData = resourceData;
    }

    public List<Assessment> getAssessments() {
        return resourceData.getAssessments();
    }

    public ResourceData getResourceData() {
        return resourceData;
    }

    public List<String> getSpkiHashes() {
        return resourceData.getSpkiHash();
    }

    @Override
    public IThreatData.DBThreatCategory getThreatCategory() {
        return IThreatData.DBThreatCategory.OPEN_SECURITY_DB;
    }
}
