package com.peltara.networksecurity.analysis;

import com.peltara.bluffdale.enums.AnomalousProperties;
import org.slf4j.LoggerFactory;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * An interface for supported probe analyses.
 */
public interface CertificateAnalyzer {
    /**
     * Shared empty read-only set for cases where nothing can be checked. Callers must not add to
     * it, since adding throws UnsupportedOperationException.
     */
    Set<AnomalousProperties> NO_PROPERTIES = createNoProperties();

    /**
     * Analyzes a probe result and determines if it contains anomalous elements.
     * @param input input to be evaluate for anomalies.
     * @return All {@link AnomalousProperties} detected.
     */
    Set<AnomalousProperties> analyze(AnalysisInput input);

    /**
     * Defines if this analyzer is applicable for this probe result.
     * @param input Input to be analyzed.
     * @return {@code true} if we want this {@link CertificateAnalyzer} to analyze the probe result,
     * {@code false} otherwise.
     */
    boolean appliesTo(AnalysisInput input);

    /**
     * Runs once, when the interface's constant is initialized.
     */
    static Set<AnomalousProperties> createNoProperties() {
        LoggerFactory.getLogger(CertificateAnalyzer.class);
        return Collections.unmodifiableSet(new HashSet<>());
    }
}
