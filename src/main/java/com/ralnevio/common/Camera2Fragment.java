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
     * CaptureStopCallback) read and set: the pending capture's callback (captureCallback), the capture step (captureStep),
     * whether a capture is being taken (capturing), the frame callback (frameCallback), whether frames are handed on
     * (framesEnabled), whether the next frame may be converted (frameReady), the repeating request's state (repeatingState), the
     * frame size (frameSize) and the handler that frames are delivered on (frameHandler). The stand-in camera never
     * delivers a frame, so they keep these values.
     */
    public CameraCallbacks.PictureTakenCallback captureCallback;
    public int captureStep;
    public boolean capturing;
    public camera.FrameCallback frameCallback;
    public boolean framesEnabled;
    public boolean frameReady;
    public int repeatingState;
    public Size frameSize;
    public final Handler frameHandler = new Handler(Looper.getMainLooper());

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
