/*
 * Two speed/accuracy modes, each holding a lowercase string that toString returns and equalsStr
 * matches ignoring case.
 */
package com.bribetra.iface.enums;

public enum AgeGenderSpeedAccuracyMode {
    
    ACCURATE("accurate"),
    FAST("fast");

    private final String cval;

    AgeGenderSpeedAccuracyMode(String cval) {
        this.cval = cval;
    }

    public boolean equalsStr(String str) {
        return str.equalsIgnoreCase(cval);
    }

    @Override
    public String toString() {
        return cval;
    }
}
