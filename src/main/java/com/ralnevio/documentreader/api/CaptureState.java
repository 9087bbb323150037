package com.ralnevio.documentreader.api;

/**
 * State of the capture screen shared by its camera, sensor and worker threads: the capture state
 * (1 looks for a document), whether a frame may be taken or processed, the tilt and exposure
 * checks, and the pages of the flash and IR sequences.
 */
public final class CaptureState {
    public int state;
    public boolean paused;
    public boolean readyForFrame;
    public boolean processingEnabled;
    public boolean processingStarted;
    public boolean manualCapture;
    public boolean cameraSettled;
    public boolean checkExposure;
    public boolean tiltMode;
    public boolean flashCaptureRequested;
    /** Whether a still picture may be taken; cleared while one waits for recognition. */
    public boolean canCapture = true;
    public int skippedFrames;
    /** 1 turns the torch off once a camera2 frame has been sent for recognition. */
    public int autoFlash;
    public boolean firstFlashReady;
    public boolean secondFlashReady;
    public boolean thirdFlashReady;
    public FramePage mainPage;
    public FramePage currentPage;
    public FramePage processedPage;
    public FramePage firstFlashPage;
    public FramePage secondFlashPage;
    public FramePage thirdFlashPage;
    public FramePage firstIrPage;
    public FramePage secondIrPage;
}
