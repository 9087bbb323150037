package com.bribetra.android.commons.camera;

import android.os.Handler;
import android.os.HandlerThread;

import app.strings.NativeCore;

/**
 * Holds the handler of the camera worker thread.
 */
public class CameraThreadHolder {

    public static Handler getHandler() {
        return CameraThreadHolder.HandlerHolder.handler;
    }

    public static final class HandlerHolder {

        // Lazily created on first access
        public static final Handler handler;

        static {
            // Define the worker thread for the camera
            final HandlerThread cameraHandlerThread = new HandlerThread(NativeCore.getString(416553509));
            // Started once and never quit, so every posted camera task runs serially on this
            // single thread for the whole process.
            cameraHandlerThread.start();

            handler = new Handler(cameraHandlerThread.getLooper());
        }
    }
}
