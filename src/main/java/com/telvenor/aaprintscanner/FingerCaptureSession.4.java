/*
 * Groups the state of one capture session: a status listener, lists of pending and completed
 * captures, frame statistics and two workers.
 */
package com.telvenor.aaprintscanner;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import messages.IndexMessage;
import paths.NameBuilder;
import reports.PairMessage;
import strings.StringTable;
import tasks.BaseTask;

public final class FingerCaptureSession {
    /**
     * The only non-final field, so the listener can be reassigned after construction.
     */
    public ActivityHandler.StatusListener callback;
    /**
     * The list reference is fixed, but its contents can still change.
     */
    public final ArrayList<PendingCapture> activeJobs;
    public final ArrayList<CaptureRequest> completed;
    public final FrameStats frameStats;
    /**
     * The types run against the names: this field holds a DetectWorker, while detectWorker below
     * holds a FocusWorker.
     */
    public final DetectWorker frameProcessor;
    public final FocusWorker detectWorker;
}
