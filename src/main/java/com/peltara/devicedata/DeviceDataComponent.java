package com.peltara.devicedata;

import com.peltara.commonplatform.AndroidComponent;

/**
 * The device data part of the host's component.
 */
public interface DeviceDataComponent extends AndroidComponent {

    DeviceDataProto deviceDataProto();

    DeviceDataScheduler deviceDataScheduler();
}
