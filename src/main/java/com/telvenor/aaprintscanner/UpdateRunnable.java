/*
 * Runnable that re-highlights the current page's finger on the controller's scan screen.
 */
package com.telvenor.aaprintscanner;

public final class UpdateRunnable implements Runnable {

    public final CaptureController owner;
    public final Object expected;


    /** Constructor. */
    public UpdateRunnable(CaptureController capture, Object chk) {
        owner = capture;
        expected = chk;
        return;
    }


    /** Refresh the scan panel unless the screen is the expected object. */
    @Override
    public final void run() {

        ScanScreen screen;

        // owner.screen must be a ScanScreen; the highlight runs only when it is not the object
        // given at construction.
        screen = (ScanScreen) owner.screen;

        if (expected != screen) {
            screen.scanPanel.highlightFinger(screen.currentPage.currentFinger);
        }

        return;
    }

}
