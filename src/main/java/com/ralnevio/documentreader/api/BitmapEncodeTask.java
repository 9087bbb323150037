/*
 * Turns a bitmap into a raw ARGB_8888 pixel array and hands it to the results processor, serving
 * as one of the processor's JSON sources. Conversion failures are reported to the callback through
 * the processor's main-thread executor, and processing still runs afterward with a null array.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;

import app.api.errors.ErrorCodeException;
import callback.ResultCallback;
import payload.RequestPayload;
import tasks.ImageErrorTask;
import logging.AppLogger;

import java.nio.ByteBuffer;

public final class BitmapEncodeTask implements ResultsProcessor.JsonSource {

    public final ResultsProcessor service;
    public final Bitmap bitmap;
    public final ResultCallback callback;
    public final RequestPayload meta;
    public final int flags;
    public BitmapEncodeTask(ResultsProcessor service, Bitmap bitmap, ResultCallback callback, RequestPayload bitmapMeta, int flags) {
        this.service = service;
        this.bitmap = bitmap;
        this.callback = callback;
        this.meta = bitmapMeta;
        this.flags = flags;
    }

    @Override
    public final String getJson() {
        ResultCallback callback = this.callback;
        ResultsProcessor processor = service;
        ExecutorHolder.MainThreadExecutor executor = processor.executor;
        Bitmap bitmap = this.bitmap;
        byte[] arr = null;
        // A null bitmap skips conversion entirely and reaches processImage with arr still null.
        if (bitmap != null) {
            try {
                Bitmap.Config config = bitmap.getConfig();
                Bitmap.Config argb8888 = Bitmap.Config.ARGB_8888;

                // Any other config, or a null one, is copied to an immutable ARGB_8888 bitmap so
                // the buffer holds four bytes per pixel.
                if (config != argb8888) {
                    bitmap = bitmap.copy(argb8888, false);
                }

                // getByteCount sizes the heap buffer to the whole pixel area; for example a 100x50
                // ARGB_8888 bitmap needs 20000 bytes.
                ByteBuffer byteBuffer = ByteBuffer.allocate(bitmap.getByteCount());
                bitmap.copyPixelsToBuffer(byteBuffer);
                arr = byteBuffer.array();
            } catch (OutOfMemoryError e) {
                ((AppLogger) ReaderSession.getInstance().logger).info(e.getMessage());

                // Running out of memory is reported as error code 1000 through ImageErrorTask; any
                // other exception goes through ErrorCallbackTask.
                ErrorCodeException errorInfo = new ErrorCodeException(e, 1000);
                executor.execute(new ImageErrorTask(1, callback, errorInfo));
            } catch (Exception e) {
                executor.execute(new ErrorCallbackTask(callback, e));
            }
        }
        String result = processor.processImage(arr, meta, flags);
        return result;
    }
}
