/*
 * Motion optimization choices whose strings are full dotted keys under track.motion_optimization.
 * equalsStr succeeds only when given that whole string, not a bare word such as disabled.
 */
package com.bribetra.iface.enums;

public enum TrackMotionOptimization {

    DISABLED("track.motion_optimization.disabled"),

    HISTORY_SHORT("track.motion_optimization.history_short"),

    HISTORY_LONG_ACCURATE("track.motion_optimization.history_long.accurate"),

    HISTORY_LONG_FAST("track.motion_optimization.history_long.fast");

    private final String cval;

    TrackMotionOptimization(String cval) {
        this.cval = cval;
    }

    public boolean equalsStr(String str) {
        return str.equalsIgnoreCase(this.cval);
    }

    @Override
    public String toString() {
        return cval;
    }

}
