/*
 * Has no members; the private constructor blocks instantiation.
 */
package com.peltara.devicedata;

public final class DeviceDataConstants {

    private DeviceDataConstants() {}
}
