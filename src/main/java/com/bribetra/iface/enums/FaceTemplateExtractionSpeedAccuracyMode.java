/*
 * Four template-extraction modes holding lowercase strings. toString yields the string, equalsStr
 * matches it ignoring case, and a null argument to equalsStr throws.
 */
package com.bribetra.iface.enums;

public enum FaceTemplateExtractionSpeedAccuracyMode {

    ACCURATE ("accurate"),
    BALANCED ("balanced"),
    FAST ("fast"),
    ACCURATE_SERVER ("accurate_server");

    private final String str;

    FaceTemplateExtractionSpeedAccuracyMode(String str) {
        this.str = str;
    }

    public boolean equalsStr(String str) {
        return str.equalsIgnoreCase(this.str);
    }

    @Override
    public String toString() {
        return str;
    }
}
