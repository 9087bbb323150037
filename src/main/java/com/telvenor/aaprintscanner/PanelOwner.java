/*
 * Wraps a ScanScreen so that a ScanFrameView can reach that screen's rotator when it resizes.
 */
package com.telvenor.aaprintscanner;

public final class PanelOwner {
    public final ScanScreen owner;

    public PanelOwner(ScanScreen owner) {
        this.owner = owner;
    }
}
