package com.peltara.sdkdevicesecurity;

/**
 * Receives the results of the device scan and of the advanced device scan.
 */
public interface SdkDeviceSecurityListener {

    void onDeviceScanComplete(SdkDeviceSecurityStatus status);

    void onAdvancedDeviceScanComplete(SdkDeviceSecurityStatus status);
}
