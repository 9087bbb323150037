package com.peltara.newsroom.investigation.apk;

import com.peltara.newsroom.investigation.InvestigationRecord;

import java.util.LinkedList;

/**
 * Handles batch-wise processing of Investigation Records.
 */
public abstract class ApkBatchHandler {

    /**
     * processBatch receives from ApkInvestigator only records in status 1 or 4, and the list may
     * be empty.
     */
    public static final org.slf4j.Logger LOG = org.slf4j.LoggerFactory.getLogger(ApkBatchHandler.class);

    /**
     * Process the given set of investigation records.
     */
    public abstract void processBatch(LinkedList<InvestigationRecord> batch);

}
