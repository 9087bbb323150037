package com.telvenor.aaprintscanner;

import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * The capture's controller: its state and the SDK's log (AppLog), which writes a tagged line for a
 * method to the Android log, errors at error level and the API traces at debug level.
 */
public final class CaptureController {
    public enum State {
        Idle,
        Capturing,
        Done
    }

    public static State state = State.Idle;

    /** Whether the scan frame draws its overlay; a new frame starts with it off. */
    public enum OverlayState {
        Off
    }

    /** The capture screen and the activity it runs in, once the capture has started. */
    public Object screen;
    public Object scanActivity;

    /** The capture's slots; outer is their controller. */
    public final class CaptureSlots {
        public final CaptureController outer = CaptureController.this;
        public final Object lock = new Object();
        /** The fingers of the capture's current step. */
        public FingerId[] fingers;
        /** The page shown; negative while no page is. */
        public final AtomicInteger pageIndex = new AtomicInteger(-1);
        /** The capture that the slots show, and the images of its fingers, one a slot. */
        public CaptureSession session;
        public ImageBuffer[] images = new ImageBuffer[0];
        public final AtomicInteger slotCount = new AtomicInteger(0);

        public CaptureSession currentSession() {
            synchronized (lock) {
                return session;
            }
        }

        public boolean isSlotValid(int index) {
            return index >= 0 && index < slotCount.get() && index < images.length;
        }

        /** The image of a slot, or null for an empty or invalid one. */
        public ImageBuffer getBuffer(int index) {
            synchronized (lock) {
                return isSlotValid(index) ? images[index] : null;
            }
        }
    }

    public static final class AppLog {
        public enum LogLevel { ApiDebug, Debug, Error }

        public enum Level { ApiDebug, Debug, Error }

        private AppLog() {
        }

        public static void log(String tag, String method, LogLevel level, String message) {
            write(tag, method, level == LogLevel.Error, message);
        }

        public static void log(String tag, String method, Level level, String message) {
            write(tag, method, level == Level.Error, message);
        }

        private static void write(String tag, String method, boolean error, String message) {
            String line = method + ": " + message;
            if (error) {
                Log.e(tag, line);
            } else {
                Log.d(tag, line);
            }
        }
    }
}
