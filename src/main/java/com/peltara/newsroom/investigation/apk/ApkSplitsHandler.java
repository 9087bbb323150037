/*
 * Fills the profile builder's split list for each record, using ApkSplitsBuilder.
 */
package com.peltara.newsroom.investigation.apk;

import com.peltara.newsroom.investigation.InvestigationRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.ArrayList;

/**
 * Handler for setting the APK splits profile data.
 */
public final class ApkSplitsHandler extends ApkHandler {

    public final Logger logger = LoggerFactory.getLogger(ApkSplitsHandler.class);
    public final ApkSplitsBuilder splitsBuilder;

    public ApkSplitsHandler(final ApkSplitsBuilder splitsBuilder) {
        this.splitsBuilder = splitsBuilder;
    }

    @Override
    public void process(final InvestigationRecord requestState) {
        // buildSplits returns an empty list rather than null when the record has no application
        // info, so the builder always receives a list.
        final ArrayList<ApkSplit> splitList = splitsBuilder.buildSplits(requestState);
        requestState.state.profileBuilder.splits(splitList);
    }
}
