/*
 * Builds, once at class load, a table indexed by WifiSecurityType ordinal that gives each of seven
 * Wi-Fi states a fixed number from 1 to 7, for switch code on that enum.
 */
package com.peltara.sdknetworksecurity.internal;

import com.peltara.androidcommons.util.WifiSecurityType;

public final class WifiSecurityTypeMapping {
    public static final int[] $SwitchMap$com$lookout$androidcommons$util$WifiSecurityType;

    static {
        // Sized to cover all constants; a constant not assigned below keeps 0. For example,
        // SECURITY_TYPE_WEP's slot holds 3 whatever its ordinal is.
        int[] map = new int[WifiSecurityType.values().length];
        // Each assignment has its own NoSuchFieldError catch, so a constant absent from the enum
        // at run time leaves only its own slot at 0 instead of failing class initialisation.
        try {
            map[WifiSecurityType.DISCONNECTED_FROM_WIFI.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[WifiSecurityType.SECURITY_TYPE_OPEN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[WifiSecurityType.SECURITY_TYPE_WEP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[WifiSecurityType.SECURITY_TYPE_WPA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[WifiSecurityType.SECURITY_TYPE_WPA_EPA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[WifiSecurityType.SECURITY_TYPE_WPA_WPA2.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[WifiSecurityType.SECURITY_TYPE_WPA2.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$lookout$androidcommons$util$WifiSecurityType = map;
    }
}
