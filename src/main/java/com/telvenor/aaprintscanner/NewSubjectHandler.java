/*
 * Starts capture for a new subject on the scan screen. When the scan panel's spinner is not
 * rippling, it first advances the sheet and dispatches a NewSubject action with an empty event to
 * the status layout's listener, if one is set. In either case it then calls beginCapture with the
 * reset flag.
 */
package com.telvenor.aaprintscanner;

public final class NewSubjectHandler {

    public final ScanScreen owner;

    public NewSubjectHandler(ScanScreen owner) {
        this.owner = owner;
    }

    public final void startNewSubject(boolean reset) {
        ScanScreen scan = this.owner;
        // Does nothing when the screen has no session.
        if (scan.session == null) {
            return;
        }
        scan.session.currentSession();
        if (!scan.scanPanel.spinner.rippling) {
            scan.sheetView.advance();
            StatusLayout shell = scan.sheetView.statusLayout;
            shell.getClass();
            NoOpHolder event = new NoOpHolder();
            ActionDispatcher listener = shell.listener;
            if (listener != null) {
                listener.dispatch(ScanMode.NewSubjectType.NewSubject, event);
            }
        }
        scan.session.beginCapture(scan.scanPanel, reset);
    }
}
