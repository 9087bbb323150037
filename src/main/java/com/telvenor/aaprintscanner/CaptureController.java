package com.telvenor.aaprintscanner;

import android.util.Log;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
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
    /** The running FingerCaptureSession (held as Object, so the controller builds without it), and the slots. */
    public Object activeSession;
    public CaptureSlots slots;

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
        /** The subjects captured so far, in the order the pages show them. */
        public final ArrayList<CaptureSession> sessions = new ArrayList<CaptureSession>();
        /** Set while a screen drives the capture; busy while a capture's result is being handled. */
        public boolean active;
        public final AtomicBoolean busy = new AtomicBoolean(false);
        /** Whether the screen shows its menu. */
        public boolean menuShown;
        /** The scan frame's colour, the frame's background colour, and the status line with its colour. */
        public final AtomicInteger color = new AtomicInteger(0xFFFFFFFF);
        public final AtomicInteger frameCounter = new AtomicInteger(0);
        public String label;
        public int labelColor = 0xFFFFFFFF;

        public CaptureSession currentSession() {
            synchronized (lock) {
                return session;
            }
        }

        /** The screen that starts (or stops) driving the capture; a call from the screen updates its own views. */
        public void setActive(Object source, boolean active) {
            synchronized (lock) {
                if (active) {
                    outer.screen = source;
                }
                this.active = active;
            }
        }

        /** Shows the subject of a page: out-of-range indices are ignored. */
        public void showSlot(int index, Object source) {
            synchronized (lock) {
                if (index < 0 || index >= sessions.size()) {
                    return;
                }
                pageIndex.set(index);
                session = sessions.get(index);
            }
        }

        /** Starts a new subject after the last one; reset drops the subjects taken before. */
        public void beginCapture(Object source, boolean reset) {
            synchronized (lock) {
                if (reset) {
                    sessions.clear();
                }
                CaptureSession next = new CaptureSession();
                sessions.add(next);
                pageIndex.set(sessions.size() - 1);
                session = next;
            }
        }

        /** Closes the shown subject: it takes no more fingers and waits to be sent. */
        public void closeCapture(Object source, Object reason) {
            CaptureSession current = currentSession();
            if (current == null) {
                return;
            }
            synchronized (current.stateLock) {
                current.finished = true;
                if (current.state == CaptureSession.PrintJobState.NotReady) {
                    current.state = CaptureSession.PrintJobState.WaitToSend;
                }
            }
        }

        public void updateMenu(Object source, boolean shown) {
            menuShown = shown;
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

        /** The step of the shown subject that its capture is at. */
        public final AtomicInteger stepIndex = new AtomicInteger(-1);

        /** Whether a page index names one of the subjects (the one a capture's result is for). */
        public boolean isCurrent(int page) {
            synchronized (lock) {
                return page >= 0 && page < sessions.size();
            }
        }

        /** The capture moved to another step, or past its last one: the slots take its fingers. */
        public void onSessionAdvanced(Object source, boolean reset) {
            synchronized (lock) {
                CaptureStep step = session == null ? null : session.currentStep();
                fingers = step == null ? null : step.fingerIds();
                if (reset) {
                    stepIndex.set(-1);
                }
            }
        }

        /** The last slot has its image: the capture's result is being handled until it is sent. */
        public void onSlotsFilled(Object source, boolean filled) {
            busy.set(filled);
        }

        /** The shown subject's steps were made again: one empty slot a finger of it. */
        public void refresh(Object source, boolean clear) {
            synchronized (lock) {
                int count = session == null ? 0 : session.states.length;
                if (clear || images.length != count) {
                    images = new ImageBuffer[count];
                }
                slotCount.set(count);
            }
        }

        /** A view of the screen drives the capture again (a recapture); the screen stays the controller's. */
        public void bindLayout(Object source, boolean active) {
            synchronized (lock) {
                this.active = active;
            }
        }

        /** A capture's request is done: its subject takes no more fingers. */
        public void onRequestDone(Object source, CaptureSession request) {
            synchronized (lock) {
                if (request != session) {
                    return;
                }
            }
            closeCapture(source, request);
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
