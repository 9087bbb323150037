package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;

import app.relay.SwitchingCallback;
import result.BitmapMeta;

/**
 * Holds a bitmap, its meta and a listener, and hands them to executorHolder.process only when the
 * runnable is executed.
 */
public final class BitmapProcessingTask
implements Runnable {
    public final ReaderSession owner;
    public final Bitmap bitmap;
    public final BitmapMeta callback;
    public final SwitchingCallback listener;

    public BitmapProcessingTask(ReaderSession readerSession, Bitmap bitmap, BitmapMeta bitmapMeta, SwitchingCallback switchingCallback) {
        this.owner = readerSession;
        this.bitmap = bitmap;
        this.callback = bitmapMeta;
        this.listener = switchingCallback;
    }

    @Override
    public final void run() {
        ExecutorHolder executorHolder = this.owner.executorHolder;
        // Uses the same code 12104 as ImageProcessingTask. Only the listener type differs.
        int n = 12104;
        Bitmap bitmap = this.bitmap;
        BitmapMeta bitmapMeta = this.callback;
        SwitchingCallback switchingCallback = this.listener;
        executorHolder.process(n, bitmap, bitmapMeta, switchingCallback);
    }
}
