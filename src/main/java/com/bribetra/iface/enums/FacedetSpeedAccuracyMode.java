/*
 * Face detection modes with the same four strings as the template-extraction modes; because
 * toString is overridden, string concatenation yields the lowercase value.
 */
package com.bribetra.iface.enums;

public enum FacedetSpeedAccuracyMode {
    
    ACCURATE("accurate"),
    BALANCED("balanced"),
    FAST("fast"),
    ACCURATE_SERVER("accurate_server");

    private final String cval;

    FacedetSpeedAccuracyMode(String cval) {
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
