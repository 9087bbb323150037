/*
 * A holder with no members whose private constructor blocks instantiation.
 */
package com.peltara.deviceconfig;

public final class DeviceConfigResources {
    private DeviceConfigResources() {
    }
}
