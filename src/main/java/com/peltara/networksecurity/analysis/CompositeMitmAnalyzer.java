/*
 * Runs one probe step of MITM analysis on the session's last probe result. It marks the input
 * whitelisted when any certificate in the chain has an SPKI hash in the config's whitelist. It
 * then passes the input to each analyzer whose appliesTo accepts it. All findings are merged and
 * added to the session's shared anomaly set, which this step never removes from.
 */
package com.peltara.networksecurity.analysis;

import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.deviceconfig.MitmEndpoint;
import com.peltara.networksecurity.internal.ProbeSession;
import com.peltara.networksecurity.internal.ProbeStep;
import com.peltara.networksecurity.probing.CertificateRecord;
import com.peltara.networksecurity.probing.ProbeResult;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.strings.NativeCore;

/**
 * Composite Analyzer that allows for the composition of multiple CertificateAnalyzer instances.
 * @see CertificateAnalyzer
 */
public final class CompositeMitmAnalyzer implements ProbeStep {
    public final Logger logger = LoggerFactory.getLogger(CompositeMitmAnalyzer.class);
    public final List<CertificateAnalyzer> analyzers;

    /**
     * Construct with analyzers.
     * @param analyzers instances of CertificateAnalyzers that this Composite oversees.
     */
    public CompositeMitmAnalyzer(CertificateAnalyzer... analyzers) {
        // The varargs array is wrapped as a read-only list, and the analyzers run in the order
        // they were passed.
        this.analyzers = Collections.unmodifiableList(Arrays.asList(analyzers));
    }

    /**
     * Notifies all CertificateAnalyzers that a new response is ready for inspection.
     * @throws IllegalStateException if the session has no last response.
     */
    @Override
    public final boolean evaluate(ProbeSession session, ZalraRia config) {
        ProbeResult lastResponse = session.lastResponse;
        // Evaluation needs a response from an earlier probe step; without one it fails at once
        // instead of analyzing nothing.
        if (lastResponse == null) {
            throw new IllegalStateException(NativeCore.decode(1585502198));
        }

        Set<AnomalousProperties> anomalies = session.anomalies;
        MitmEndpoint endpoint = session.endpoint;

        Set<AnomalousProperties> anomaliesToAdd = new HashSet<>();
        boolean whitelisted = false;
        // One matching hash is enough: a chain of three certificates where only the root is
        // whitelisted still sets the flag.
        for (CertificateRecord certificateRecord : lastResponse.traces) {
            if (config.getWhitelistCertificateSpkiHashes().contains(certificateRecord.publicKeyHash)) {
                whitelisted = true;
                break;
            }
        }

        AnalysisInput input = new AnalysisInput(lastResponse, endpoint, whitelisted);
        for (CertificateAnalyzer analyzer : analyzers) {
            if (analyzer.appliesTo(input)) {
                anomaliesToAdd.addAll(analyzer.analyze(input));
            }
        }
        anomalies.addAll(Collections.unmodifiableSet(anomaliesToAdd));

        // Always reports success, because anomalies are recorded in the session and not signalled
        // through the return value.
        return true;
    }
}
