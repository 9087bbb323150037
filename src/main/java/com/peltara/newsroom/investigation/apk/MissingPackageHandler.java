package com.peltara.newsroom.investigation.apk;

import com.peltara.newsroom.investigation.InvestigationRecord;

/**
 * Handler for the case where the ApkProfile was present in the InvestigationRecord, but the
 * PackageInfo was absent.
 */
public final class MissingPackageHandler extends ApkHandler {

    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(MissingPackageHandler.class);

    /**
     * Default constructor.
     */
    public MissingPackageHandler() {
    }

    @Override
    public void process(InvestigationRecord requestState) {
        // Only a record that has a profile but no PackageInfo gets state 3; every other record is
        // left untouched.
        if (requestState.profile != null && requestState.packageInfo == null) {
            requestState.state.status = 3;
        }
    }
}
