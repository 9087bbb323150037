package com.peltara.newsroom.investigation.apk;

import com.peltara.appssecurity.db.SecurityDB;
import com.peltara.appssecurity.security.ResourceData;
import com.peltara.newsroom.investigation.InvestigationRecord;
import com.peltara.security.threatnet.kb.Assessment;

/**
 * Runs after the primary handlers for installed packages: copies the package's assessments as the
 * security database holds them, and its effective threat assessment, into the profile.
 */
public final class ApkSecondaryHandler extends ApkHandler {

    @Override
    public void process(InvestigationRecord record) {
        if (record.packageInfo == null) {
            return;
        }
        SecurityDB securityDB = SecurityDB.getInstance();
        String uri = record.uri.toString();
        ResourceData resourceData = securityDB.getResourceDataByURI(uri);
        if (resourceData != null) {
            record.state.profileBuilder.assessments(resourceData.getAssessments());
        }
        Assessment effective = securityDB.lookupThreatAssessment(uri);
        if (effective != null) {
            record.state.profileBuilder.effectiveAssessmentId(effective.getId());
        }
    }
}
