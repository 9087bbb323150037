package com.peltara.rootdetectioncore;

/**
 * Non-instantiable holder; it currently declares no constants.
 */
public final class RootDetectionConstants {
    private RootDetectionConstants() {
        // Private constructor to prevent instantiation.
    }
}
