/*
 * Keeps one fixed reference to a ScanScreen and has no behavior.
 */
package com.telvenor.aaprintscanner;

public final class ControllerHolder {

    public final ScanScreen controller;

    public ControllerHolder(ScanScreen controller) {
        this.controller = controller;
    }
}
