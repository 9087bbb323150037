package com.peltara.devicecheckin;

import com.peltara.devicecheckin.internal.CheckInSuccessListener;

/**
 * Default factory to create {@link DeviceCheckInSuccessCallback} callbacks.
 */
public class DeviceCheckInSuccessCallbackFactory {

    /**
     * Returns a new listener on every call; subclasses may supply another callback.
     */
    public DeviceCheckInSuccessCallback create() {
        return new CheckInSuccessListener();
    }
}
