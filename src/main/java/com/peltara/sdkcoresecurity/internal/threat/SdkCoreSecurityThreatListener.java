package com.peltara.sdkcoresecurity.internal.threat;

import com.peltara.threatcore.model.ThreatData;

import java.util.List;

/**
 * Receives the threats whose state changed: those found by a threat sync, by the risky-config
 * check and by web-content reports.
 */
public interface SdkCoreSecurityThreatListener {

    void onThreatStateChange(List<ThreatData> threats);
}
