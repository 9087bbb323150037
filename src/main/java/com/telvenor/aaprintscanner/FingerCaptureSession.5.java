package com.telvenor.aaprintscanner;

import com.telvenor.aaprintscanner.ScanController.AppLog;
import com.telvenor.aaprintscanner.ScanController.AppLog.LogLevel;
import com.telvenor.aaprintscanner.ScanController.CaptureSlots;
import app.compat.AbstractBcCodec;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import logging.FrameLog;
import relay.ExceptionFormatter;
import strings.StringTable;

/**
 * Live scanning pipeline: focus handling, frame selection and the
 * detection, sharpness and quality workers with their native handles.
 */
public
final
class FingerCaptureSession
{
    public         Selection[]       buffers;
    public final   ArrayList<CachedItem> cachedItems;
    public final   ResultSlot       detectSession;
    public final   WorkerHandle      inputHandler;
    public final   QualityTask      qualityTask;
    public final   WorkerHandle      qualitySlot;
    public final   FocusWorker       detectWorker;
}
