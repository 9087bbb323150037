/*
 * Holds the ScanScreen it was created for, as an ActionHost.ActionCallback implementation.
 */
package com.telvenor.aaprintscanner;

public final class ActionRunner implements ActionHost.ActionCallback {

    public final ScanScreen controller;

    public ActionRunner(ScanScreen controller) {
        this.controller = controller;
    }
}
