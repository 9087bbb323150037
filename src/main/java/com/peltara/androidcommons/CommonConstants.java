package com.peltara.androidcommons;

/** Constants shared by the SDK's modules. */
public final class CommonConstants {

    private CommonConstants() {
    }

    /** The colour a module shows on the dashboard: fine, needs attention, at risk. */
    public enum ModuleStatus {
        GREEN,
        YELLOW,
        RED
    }
}
