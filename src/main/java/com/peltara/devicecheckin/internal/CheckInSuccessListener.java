package com.peltara.devicecheckin.internal;

import com.peltara.devicecheckin.DeviceCheckInSuccessCallback;

/**
 * Fills a DeviceCheckInSuccessCallback slot where nothing should happen on success.
 */
public final class CheckInSuccessListener implements DeviceCheckInSuccessCallback {
    @Override
    public final void onDeviceCheckInSuccess() {
        // No action needed on a successful check-in.
    }
}
