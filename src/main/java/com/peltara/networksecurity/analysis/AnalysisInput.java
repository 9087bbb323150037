package com.peltara.networksecurity.analysis;

import com.peltara.networksecurity.deviceconfig.MitmEndpoint;
import com.peltara.networksecurity.probing.ProbeResult;

/**
 * Bundles the inputs for each analyzer's appliesTo and analyze. The fields are assigned once here.
 */
public final class AnalysisInput {
    public final ProbeResult probe;
    public final MitmEndpoint endpoint;
    // true when a certificate of the probed chain has a whitelisted SPKI hash
    public final boolean whitelisted;

    public AnalysisInput(ProbeResult probe, MitmEndpoint endpoint, boolean whitelisted) {
        this.probe = probe;
        this.endpoint = endpoint;
        this.whitelisted = whitelisted;
    }
}
