/*
 * When run, asks the held CaptureActivity3 to show its place-document hint, with no checks or
 * other work.
 */
package com.ralnevio.documentreader.api;

public final class ActivityPostTask implements Runnable {
    public final CaptureActivity3 captureActivity;

    public ActivityPostTask(CaptureActivity3 captureActivity) {
        this.captureActivity = captureActivity;
    }

    @Override
    public final void run() {
        this.captureActivity.showPlaceDocumentHint();
    }
}
