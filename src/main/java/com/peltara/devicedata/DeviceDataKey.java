package com.peltara.devicedata;

/**
 * The keys of the device data that {@link DeviceDataScheduler#getDeviceData()} returns. The
 * scheduler reads each value by the key's ordinal, so the order is fixed; keys 11 and 16 have no
 * source and are never filled.
 */
public enum DeviceDataKey {
    CLIENT_VERSION,
    SUPPORTED_CAPABILITIES,
    CARRIER_NAME,
    CARRIER_NUMBER,
    TARGET_MARKET_CHANNEL,
    COUNTRY,
    INSTALL_SOURCE,
    EQUIPMENT_ID,
    OS_VERSION,
    MANUFACTURER,
    DEVICE_MODEL,
    HARDWARE_ID,
    NETWORK_TYPE,
    PLATFORM,
    BUILD,
    PHONE_NUMBER,
    EMAIL,
    SUBSCRIBER_ID,
    BOARD,
    BOOTLOADER,
    BUILD_ID,
    BUILD_INCREMENTAL,
    CPUS,
    FINGERPRINT,
    LOCALE,
    PACKAGE_NAME,
    PACKAGE_VERSION,
    PHONE_TYPE,
    RAM,
    SDK_VERSION,
    SIM_STATE,
    VENDOR_ID
}
