/*
 * Defers a bitmap processing request. The constructor only stores the session, bitmap, payload and
 * callback, and run passes them with a fixed code to the session's resultsProcessor.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;

import app.relay.SwitchingCallback;
import payload.RequestPayload;

/**
 * Holds a bitmap, its meta and a listener, and hands them to executorHolder.processBitmap only when the
 * runnable is executed.
 */
public final class BitmapProcessingTask
implements Runnable {
    public final ReaderSession owner;
    public final Bitmap bitmap;
    public final RequestPayload callback;
    public final SwitchingCallback listener;

    public BitmapProcessingTask(ReaderSession readerSession, Bitmap bitmap, RequestPayload bitmapMeta, SwitchingCallback switchingCallback) {
        this.owner = readerSession;
        this.bitmap = bitmap;
        this.callback = bitmapMeta;
        this.listener = switchingCallback;
    }

    @Override
    public final void run() {
        // The processor is read from the owner when the task runs, so whichever processor the
        // session holds at that moment gets the request.
        ResultsProcessor executorHolder = this.owner.resultsProcessor;
        // ImageProcessingTask passes the same code with its own listener type.
        int n = 12104;
        Bitmap bitmap = this.bitmap;
        RequestPayload bitmapMeta = this.callback;
        SwitchingCallback switchingCallback = this.listener;
        executorHolder.processBitmap(n, bitmap, bitmapMeta, switchingCallback);
    }
}
