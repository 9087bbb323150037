package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;

import com.ralnevio.common.BaseCameraFragment;

/**
 * Sends a still picture taken on the capture screen to recognition under the current scenario.
 */
public final class CapturedPictureCallback implements BaseCameraFragment.PictureCallback {
    public final CaptureActivity3 activity;

    public CapturedPictureCallback(CaptureActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public void onPictureTaken(Bitmap bitmap) {
        activity.processImage(bitmap, ReaderSession.getInstance().processParams.scenario);
    }
}
