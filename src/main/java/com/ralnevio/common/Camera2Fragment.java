package com.ralnevio.common;

import android.os.Handler;
import android.os.Looper;
import android.util.Size;

/*
 * Stand-in for the document reader's camera2 fragment (the camera is a device, not rebuilt
 * here): the same as the CameraController2 stand-in, but it says it is the camera2 one, as the
 * capture screen picks it for the camera2 API.
 */
public class Camera2Fragment extends CameraController2 {
    /**
     * The frame state that the camera2 frame tasks (camera.FrameConverter, FrameDelivery,
     * CaptureStopCallback) read and set: the pending capture's callback (o), the capture step (z),
     * whether a capture is being taken (r), the frame callback (n), whether frames are handed on
     * (p), whether the next frame may be converted (L), the repeating request's state (K), the
     * frame size (U) and the handler that frames are delivered on (j). The stand-in camera never
     * delivers a frame, so they keep these values.
     */
    public CameraCallbacks.PictureTakenCallback o;
    public int z;
    public boolean r;
    public camera.FrameCallback n;
    public boolean p;
    public boolean L;
    public int K;
    public Size U;
    public final Handler j = new Handler(Looper.getMainLooper());

    /** The camera's frame listener, whose frames camera.FrameConverter converts for its owner. */
    public static final class FrameReader {
        public final Camera2Fragment owner;

        public FrameReader(Camera2Fragment owner) {
            this.owner = owner;
        }
    }

    @Override
    public boolean isCamera2() {
        return true;
    }
}
