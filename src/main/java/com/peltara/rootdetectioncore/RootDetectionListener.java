package com.peltara.rootdetectioncore;

import com.peltara.threatcore.model.OsThreatData;

/**
 * Receives root detection results: each published status, each OS threat state change and the
 * result of command based root detection.
 */
public interface RootDetectionListener {

    void onPublish(RootDetectionStatus status);

    void onThreatStateChange(OsThreatData newState);

    void onCommandBasedRootDetection(boolean detected);
}
