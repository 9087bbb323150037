package com.telvenor.aaprintscanner;

public final class ActivityRefreshTask implements Runnable {
    public final CaptureController host;
    public final Object expected;

    public ActivityRefreshTask(CaptureController host, Object expected) {
        this.host = host;
        this.expected = expected;
    }

    @Override
    public void run() {
        ScanScreen scan = (ScanScreen) this.host.scanActivity;
        // Nothing is redrawn when the expected object is no longer the current screen. Otherwise
        // the rotator takes the frame counter as its background colour.
        if (scan == null || this.expected != scan) {
            return;
        }
        scan.getClass();
        ScanFrameView rotator = scan.rotator;
        rotator.backgroundColor = scan.session.frameCounter.get();
        rotator.invalidate();
    }
}
