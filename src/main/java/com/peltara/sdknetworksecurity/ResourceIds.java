package com.peltara.sdknetworksecurity;

import app.strings.NativeCore;

/**
 * Resource IDs of the network security module.
 */
public final class ResourceIds {

    private ResourceIds() {
        // Prevent the parent class from ever being instantiated
    }

    /**
     * String resource IDs; their values are filled in when the class is loaded.
     */
    public static final class string {

        public static final int network_name_unknown = 0;
        public static final int network_name_vpn = 0;

        static {
            // Runs once, the first time this nested class is initialized, before any field is read
            // through it.
            NativeCore.initFields(string.class, 225);
        }

        private string() {
            // Prevent the parent class from ever being instantiated
        }
    }
}
