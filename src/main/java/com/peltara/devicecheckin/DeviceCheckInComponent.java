package com.peltara.devicecheckin;

import com.peltara.commonplatform.AndroidComponent;

/**
 * What this module takes from the host component.
 */
public interface DeviceCheckInComponent extends AndroidComponent {
    DeviceCheckInScheduler deviceCheckInScheduler();

    DeviceCheckInSuccessCallback deviceCheckInSuccessCallback();
}
