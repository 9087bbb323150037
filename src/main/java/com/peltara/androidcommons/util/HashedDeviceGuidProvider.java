package com.peltara.androidcommons.util;

/**
 * Supplies the device GUID's hash, shortened for requests.
 */
public interface HashedDeviceGuidProvider {

    String getTruncatedHashedDeviceGuid();
}
