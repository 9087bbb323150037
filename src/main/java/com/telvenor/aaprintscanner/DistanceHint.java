package com.telvenor.aaprintscanner;

/** The sharpness check's hint on the finger's distance; the check gives its index. */
public enum DistanceHint {
    NONE,
    CLOSER,
    FARTHER,
    MAYCLOSER
}
