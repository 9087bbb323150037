package com.ralnevio.documentreader.api;

public final class CaptureStartRunnable implements Runnable {
    public final CaptureActivity3 activity;

    public CaptureStartRunnable(CaptureActivity3 captureActivity3) {
        this.activity = captureActivity3;
    }

    @Override
    public final void run() {
        // The lock field is only read. No lock is held while the hint is shown.
        Object obj = CaptureActivity3.LOCK;
        this.activity.showPlaceDocumentHint();
    }
}
