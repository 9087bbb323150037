package com.peltara.policymanager;

import app.strings.NativeCore;

public class PolicyManagerConstants {
    /**
     * Null at declaration, and set only if the static initializer below assigns it.
     */
    public static final String OTA_SERVICE_NAME = null;
    public static final String OTA_SERVICE_NAME_CF = null;

    // The fields above are filled in here.
    static {
        NativeCore.initStrings(PolicyManagerConstants.class, 599);
    }
}
