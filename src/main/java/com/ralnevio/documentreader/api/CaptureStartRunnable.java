/*
 * Runnable that asks its CaptureActivity3 to show the place-document hint, so the call can be
 * handed to anything that runs a Runnable.
 */
package com.ralnevio.documentreader.api;

public final class CaptureStartRunnable implements Runnable {
    public final CaptureActivity3 activity;

    public CaptureStartRunnable(CaptureActivity3 captureActivity3) {
        this.activity = captureActivity3;
    }

    @Override
    public final void run() {
        this.activity.showPlaceDocumentHint();
    }
}
