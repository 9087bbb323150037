package com.peltara.networksecurity.assessment;

import com.peltara.bluffdale.enums.Response;

/**
 * The assessment that a network threat is reported under: its id, the client's response and the
 * version of the policy that gave it.
 */
public class NetworkThreatAssessmentDetails {

    public final long assessmentId;
    public final Response clientResponse;
    public final long policyVersion;

    public NetworkThreatAssessmentDetails(long assessmentId, Response clientResponse, long policyVersion) {
        this.assessmentId = assessmentId;
        this.clientResponse = clientResponse;
        this.policyVersion = policyVersion;
    }

    public long getAssessmentId() {
        return assessmentId;
    }

    public Response getClientResponse() {
        return clientResponse;
    }

    public long getPolicyVersion() {
        return policyVersion;
    }
}
