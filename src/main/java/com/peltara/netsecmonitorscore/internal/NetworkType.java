package com.peltara.netsecmonitorscore.internal;

/**
 * The kind of network an advanced network threat was found on, stored by name.
 */
public enum NetworkType {
    WIFI,
    MOBILE,
    VPN
}
