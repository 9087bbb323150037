package com.telvenor.aaprintscanner;

/**
 * The look of the capture screens: Fw has its own icons, colours and texts; Default the others.
 */
public enum ScanType {
    Default, Fw
}
