package com.peltara.devicecheckin;

/**
 * Told when a device check-in has been sent.
 */
public interface DeviceCheckInSuccessCallback {

    void onDeviceCheckInSuccess();
}
