package com.peltara.threatsynccore;

import com.peltara.threatcore.model.ThreatData;

/** Told by the threat synchronizers of each new or changed threat, and when a sync is done. */
public interface ThreatSyncCallback {

    <T extends ThreatData> void onNewThreat(T threat);

    <T extends ThreatData> void onThreatUpdated(T threat);

    void onThreatSyncComplete();
}
