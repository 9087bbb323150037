/*
 * Runnable posted to the UI thread that refreshes the scan screen from the current session. It
 * sets the sheet's page and the send state. While the session is unfinished it shows the current
 * step's label and selected gallery indices; once the session is finished it shows the configured
 * display text.
 */
package com.telvenor.aaprintscanner;

import strings.StringTable;

public final class ScanResultTask implements Runnable {
    public final CaptureController host;
    public final Object expected;

    public ScanResultTask(CaptureController host, Object expected) {
        this.host = host;
        this.expected = expected;
    }

    @Override
    public void run() {
        ScanScreen scan = (ScanScreen) this.host.scanActivity;
        ScanMode sheetView = scan.sheetView;
        if (sheetView == this.expected) {
            return;
        }
        sheetView.updatePage(scan.session.pageIndex.get());
        CaptureSession session = scan.session.currentSession();
        CaptureStep step = session.currentStep();
        scan.updateSendState(session.state);
        if (!session.finished) {
            scan.scanPanel.setStatusText(step.label);
            scan.galleryHost.setSelectedIndices(step.indices);
            return;
        }
        boolean showHints = AppConfig.CaptureOptions.showHints;
        scan.scanPanel.setStatusText(AppConfig.CaptureOptions.displayText);
        // For scan type Fw the result view shows the configured display text; every other type
        // shows a StringTable entry instead.
        if (AppConfig.CaptureOptions.scanType != ScanType.Fw) {
            String runtime = StringTable.d(1639715754);
            scan.resultView.setDisplayText(runtime);
        } else {
            scan.resultView.setDisplayText(AppConfig.CaptureOptions.displayText);
        }
    }
}
