package com.peltara.newsroom.investigation.apk;

import com.peltara.newsroom.investigation.InvestigationRecord;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.LinkedList;

import app.strings.H_2;

/**
 * Base class for APK handlers that process each record of a batch in turn.
 */
public abstract class ApkHandler extends ApkBatchHandler {

    public static final Logger LOG = LoggerFactory.getLogger(ApkHandler.class);

    /**
     * Process the APK and set the output on the passed in input/output state.
     * @param retState state of request
     */
    public abstract void process(InvestigationRecord retState);

    /**
     * Final, so subclasses only implement process and the per-record loop stays the same.
     */
    @Override
    public final void processBatch(LinkedList<InvestigationRecord> requestStates) {

        // Base class just loops through all elements and calls process.
        for (InvestigationRecord requestState : requestStates) {
            // A RuntimeException from one record is logged with its uri and that record gets state
            // 2; the loop then goes on with the next record.
            try {
                process(requestState);
            } catch (RuntimeException e) {
                LOG.error(H_2.d(17301955) + requestState.uri + H_2.d(302150403) + e, e);
                requestState.state.status = 2;
            }
        }
    }

}
