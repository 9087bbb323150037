package com.peltara.newsroom.investigation.apk;

import com.peltara.newsroom.investigation.InvestigationRecord;

/**
 * Set the InstallationDetails profile entry to the correct information if it is possible to determine.
 *
 */
public final class InstallationDetailsHandler extends ApkHandler {

    public final org.slf4j.Logger logger = org.slf4j.LoggerFactory.getLogger(InstallationDetailsHandler.class);
    public final InstallationDetailsFactory detailsFactory;

    /**
     * Constructor.
     *
     * @param detailsFactory detailsFactory
     */
    public InstallationDetailsHandler(final InstallationDetailsFactory detailsFactory) {
        this.detailsFactory = detailsFactory;
    }

    @Override
    public void process(final InvestigationRecord retState) {
        // buildInstallationDetails dereferences packageInfo, so a record without one throws here;
        // processBatch catches that and marks the record.
        InstallationDetails installResult = detailsFactory.buildInstallationDetails(retState.packageInfo);

        // start with the fact that we have not personally observed the intent
        installResult.setInstallIntentObserved(false);

        retState.state.profileBuilder.installationDetails(installResult);
    }

}
