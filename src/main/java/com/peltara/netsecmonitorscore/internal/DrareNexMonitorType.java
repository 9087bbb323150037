package com.peltara.netsecmonitorscore.internal;

/**
 * The monitor that found an advanced network threat, stored by name. The two kinds are the
 * monitor threats the SDK classifies and remediates (Classification.PORT_SCAN and
 * GATEWAY_ADDRESS_CHANGE).
 */
public enum DrareNexMonitorType {
    PORT_SCAN,
    GATEWAY_ADDRESS_CHANGE
}
