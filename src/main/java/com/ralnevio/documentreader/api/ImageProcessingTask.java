/*
 * Like BitmapProcessingTask but with a CardBrandBridge listener. The constructor stores the
 * request, and run passes it with code 12104 to the owner's resultsProcessor.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;

import app.relay.CardBrandBridge;
import payload.RequestPayload;

public final class ImageProcessingTask
implements Runnable {
    public final ReaderSession owner;
    public final Bitmap bitmap;
    public final RequestPayload callback;
    public final CardBrandBridge listener;

    public ImageProcessingTask(ReaderSession readerSession, Bitmap bitmap, RequestPayload bitmapMeta, CardBrandBridge cardBrandBridge) {
        this.owner = readerSession;
        this.bitmap = bitmap;
        this.callback = bitmapMeta;
        this.listener = cardBrandBridge;
    }

    @Override
    public final void run() {
        // The processor comes from the session when the task runs, not when it is built.
        ResultsProcessor executorHolder = this.owner.resultsProcessor;
        int n = 12104;
        Bitmap bitmap = this.bitmap;
        RequestPayload bitmapMeta = this.callback;
        CardBrandBridge cardBrandBridge = this.listener;
        executorHolder.processBitmap(n, bitmap, bitmapMeta, cardBrandBridge);
    }
}
