package com.peltara.vellalio;

import com.peltara.threatcore.IThreatData;

/** Told of each new device-configuration status and of each config threat whose state changed. */
public interface VellaLioListener {
    void onNotify(VellaLioStatus status);

    void onThreatStateChanged(IThreatData threatData);
}
