/*
 * Represents an OS threat whose Classification is worked out from the stored name through
 * SecurityViolationClassifier on each call. All other fields pass to ThreatData, and the category
 * is fixed to OS.
 */
package com.peltara.threatcore.model;

import com.peltara.change.events.threat.Classification;
import com.peltara.threatcore.IThreatData;

import java.util.Date;

/**
 * OsThreatData represents an OS Threat
 *
 */
public class OsThreatData extends ThreatData {
    public final String classificationName;

    public OsThreatData(String systemUri, Date createdAt, boolean ignored, Date resolvedAt, String guid, String localThreatGuid, String classificationName, int action, int scope, String packageName) {
        super(systemUri, createdAt, ignored, resolvedAt, guid, localThreatGuid, action, scope, packageName);
        this.classificationName = classificationName;
    }

    /**
     * Nothing is cached, so two calls with the same name repeat the classification.
     */
    public Classification getClassification() {
        return SecurityViolationClassifier.classify(classificationName);
    }

    @Override
    public IThreatData.DBThreatCategory getThreatCategory() {
        return IThreatData.DBThreatCategory.OS;
    }
}
