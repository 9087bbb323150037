/*
 * Carries a configuration threat record. Every common field goes straight to ThreatData, the raw
 * classification name and a JSON details string are kept as given, and the category is fixed to
 * CONFIG.
 */
package com.peltara.threatcore.model;

import com.peltara.change.events.threat.Classification;
import com.peltara.threatcore.IThreatData;

import java.util.Date;

/**
 * ConfigThreatData represents a ConfigThreat
 *
 */
public class ConfigThreatData extends ThreatData {
    /**
     * Stored as an unparsed string; this class never reads its contents.
     */
    public final String threatDetailsJson;
    /**
     * Kept as the raw name; it becomes a Classification only when getClassification is called.
     */
    public final String classificationName;

    public ConfigThreatData(String systemUri, Date createdAt, boolean ignored, Date resolvedAt,String guid, String localThreatGuid, String classificationName, String threatDetailsJson, int action, int scope, String packageName) {
        super(systemUri, createdAt, ignored, resolvedAt, guid, localThreatGuid, action, scope, packageName);
        this.threatDetailsJson = threatDetailsJson;
        this.classificationName = classificationName;
    }

    public String getThreatDetailsJson() {
        return threatDetailsJson;
    }

    /**
     * Derived from classificationName on every call rather than stored, so it follows whatever
     * DevicePostureClassifier returns for that name.
     */
    public Classification getClassification() {
        return DevicePostureClassifier.classify(classificationName);
    }

    @Override
    public IThreatData.DBThreatCategory getThreatCategory() {
        return IThreatData.DBThreatCategory.CONFIG;
    }
}
