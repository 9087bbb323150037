package com.peltara.safebrowsingcore;

import com.peltara.bluffdale.messages.safe_browsing.PCPOperatingMode;

/**
 * The safe browsing settings of the host: operating mode, pause threshold and DNS options.
 */
public interface SafeBrowsingConfigurationProvider {
    boolean canInteroperateWithDoT();

    PCPOperatingMode getPCPOperatingMode();

    long getPauseThresholdInSeconds();

    boolean isDnsOnlyRestApiEnabled();

    boolean usesSecureDns();
}
