/*
 * Runs on the Camera2Fragment's frameHandler, where FrameConverter posts it, and finishes one
 * frame. Mode 3 completes a pending picture request with the bitmap, and other modes pass the NV21
 * bytes to the frame callback. It logs timings and ends by setting frameReady to true.
 */
package camera;

import android.graphics.Bitmap;

import com.ralnevio.common.Camera2Fragment;
import com.ralnevio.common.CameraCallbacks;

import app.camera.Logger2;
import app.strings.NativeCore;

public final class FrameDelivery implements Runnable {
    public final Camera2Fragment.FrameReader listener;
    public final int mode;
    public final Bitmap bitmap;
    public final byte[] bytes;
    public final long startTime;

    public FrameDelivery(Camera2Fragment.FrameReader l, int mode, Bitmap bm, byte[] bytes, long startTimeMs) {
        this.listener = l;
        this.mode = mode;
        this.bitmap = bm;
        this.bytes = bytes;
        this.startTime = startTimeMs;
    }

    @Override
    public final void run() {
        Camera2Fragment owner = this.listener.owner;
        // In mode 3 the bitmap is non-null, because FrameConverter returns without posting when
        // decoding fails. The capture state is reset even when no callback is waiting.
        if (this.mode == 3) {
            // Capture mode: hand the bitmap to the pending callback and reset the capture state
            CameraCallbacks.PictureTakenCallback captureCallback = owner.captureCallback;
            if (captureCallback != null) {
                captureCallback.e(this.bitmap);  // deliver to callback
            }
            owner.captureCallback = null;
            owner.captureStep = 0;
            owner.capturing = false;
        } else {
            // Preview mode: hand the raw frame to the frame callback
            long ts = System.currentTimeMillis();
            FrameCallback cb = owner.frameCallback;
            // A preview frame is dropped during a capture, while framesEnabled is false, or when
            // no callback is set.
            if (cb != null && owner.framesEnabled && !owner.capturing) {
                cb.onFrame(this.bytes);
            }
            Object[] args1 = new Object[1];
            args1[0] = System.currentTimeMillis() - ts;
            Logger2.logInfo(String.format(NativeCore.get(862697436), args1));
        }
        Object[] args2 = new Object[1];
        args2[0] = System.currentTimeMillis() - this.startTime;
        Logger2.logInfo(String.format(NativeCore.get(559867992), args2));
        owner.frameReady = true;
    }
}
