package com.peltara.sdkdevicesecurity.internal;

import com.peltara.threatcore.model.OsThreatData;

/**
 * Receives the state changes of device (OS) threats.
 */
public interface SdkDeviceSecurityThreatListener {

    void onThreatStateChange(OsThreatData data);
}
