/*
 * Takes the bitmap delivered by the camera fragment's picture callback and starts repeated
 * CaptureTask runs for it on a new single-thread scheduler, at a 100 ms fixed rate with no initial
 * delay. A null bitmap only re-enables the overlay controls. A picture that arrives while
 * captureState.canCapture is false is logged and dropped.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;

import com.ralnevio.common.BaseCameraFragment;

import app.strings.StringTable;
import tasks.CaptureTask;
import logging.AppLogger;

import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public final class PreviewFrameListener implements BaseCameraFragment.PictureCallback {
    public final CaptureActivity3 activity;

    public PreviewFrameListener(CaptureActivity3 act) {
        this.activity = act;
    }

    @Override // com.ralnevio.common.BaseCameraFragment.PictureCallback
    public final void onPictureTaken(Bitmap bitmap) {
        CaptureActivity3 act = this.activity;
        ((AppLogger) ReaderSession.getInstance().logger).logInfo(StringTable.get(40825));
        if (bitmap == null) {
            act.uiFragment.setControlsEnabled(true);
        } else if (!act.captureState.canCapture) {
            ((AppLogger) ReaderSession.getInstance().logger).logInfo(StringTable.get(40826));
        } else {
            // The flag is cleared before the scheduler is created, so a second picture arriving
            // later finds it false and is only logged, and no second scheduler is started.
            act.captureState.canCapture = false;
            act.scheduler = Executors.newScheduledThreadPool(1);
            act.scheduler.scheduleAtFixedRate(new CaptureTask(1, act, bitmap), 0L, 100L, TimeUnit.MILLISECONDS);
        }
    }
}
