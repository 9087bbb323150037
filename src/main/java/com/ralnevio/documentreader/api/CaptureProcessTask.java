/*
 * Runs one of two capture steps for CaptureActivity3, chosen by the mode given at construction.
 * Mode 0 handles the current camera frame. It updates the frame metadata and the session's
 * face-detection rules. Then it either decodes the frame into a bitmap for the session's results
 * processor, or, after a readiness check, passes the raw bytes to that processor for parsing. Any
 * other mode asks for a capture restart, but only while no result is pending. Both modes read and
 * write the activity's shared CaptureState, and mode 0 also uses the ReaderSession singleton's
 * configuration.
 */
package com.ralnevio.documentreader.api;

import android.graphics.Bitmap;

import app.enrolment.actions.CalibrationCallback2;
import lorverix.ui.DispatchHandler;
import lorverix.ui.ScanCallbackAdapter;
import camera.AppLogger;
import app.camera.CameraUtils2;
import app.util5.PreconditionChecks;
import app.config.ScanSettingsJson;
import payload.RequestPayload;
import model.DocumentData;
import metadata.ImageMeta;

import java.util.logging.Level;

public final class CaptureProcessTask implements Runnable {
    /**
     * Selects the branch in run: 0 processes the current frame, and every other value resets
     * capture counters.
     */
    public final int mode;
    public final CaptureActivity3 activity;

    public CaptureProcessTask(CaptureActivity3 activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                CaptureActivity3 captureActivity = this.activity;
                CaptureState captureState = captureActivity.state;
                DocumentData documentData = captureState.frame.metadata;
                // The metadata is marked from the device readiness check before either branch uses
                // it, so the payloads built below carry that flag.
                documentData.valid = captureActivity.isDeviceReady();
                ScanSettingsJson scanConfig = ReaderSession.getInstance().configuration;
                ImageBuffer imageBuffer = captureState.frame;
                // The detection result replaces the rules on the shared session configuration,
                // which both branches later pass on with the frame.
                scanConfig.rules = captureActivity.detectFaces(imageBuffer.buffer, documentData.width, documentData.height, documentData.attempts, imageBuffer.width);
                // Status 1 takes the decoded-bitmap path; any other status sends the raw frame
                // bytes instead.
                if (documentData.status == 1) {
                    byte[] bArr = captureState.frame.buffer.array();
                    Bitmap decodeSampledBitmap = CameraUtils2.decodeSampledBitmap(captureActivity.cameraController.getFrameWidth(), captureActivity.cameraController.getFrameHeight(), bArr);
                    // A failed decode drops this frame without further action.
                    if (decodeSampledBitmap != null) {
                        DocumentReaderBase instance = ReaderSession.getInstance();
                        ScanSettingsJson scanConfig2 = ReaderSession.getInstance().configuration;
                        CalibrationCallback2 calibrationCallback2 = new CalibrationCallback2(captureActivity, 2);
                        instance.getClass();
                        if (PreconditionChecks.checkReady(calibrationCallback2, false, decodeSampledBitmap, documentData)) {
                            RequestPayload bitmapMeta = new RequestPayload(documentData, scanConfig2);
                            instance.resultsProcessor.processBitmap(12101, decodeSampledBitmap, bitmapMeta, calibrationCallback2);
                            // In processing mode 1, frame processing is switched off once a frame
                            // has been submitted, so no further frames arrive until it is turned
                            // back on.
                            if (captureState.processingMode == 1) {
                                captureActivity.cameraController.setFrameProcessing(false);
                            }
                        }
                    }
                } else {
                    byte[] bytes = captureState.frame.buffer.array();
                    Object[] objArr = {bytes, documentData};
                    AppLogger logger = (AppLogger) ReaderSession.getInstance().logger;
                    documentData.toJson();
                    logger.getClass();
                    Level level = Level.INFO;
                    ReaderSession instance2 = ReaderSession.getInstance();
                    DispatchHandler dispatchHandler = new DispatchHandler(captureActivity, 5);
                    instance2.getClass();
                    if (PreconditionChecks.checkReady(dispatchHandler, false, objArr)) {
                        ((AppLogger) instance2.logger).getClass();
                        instance2.configuration.getClass();
                        ResultsProcessor nfcSession = instance2.resultsProcessor;
                        // While the processor is busy, the frame is dropped rather than queued.
                        if (nfcSession.isBusy) {
                            ((AppLogger) ReaderSession.getInstance().logger).getClass();
                            Level level2 = Level.INFO;
                            return;
                        }
                        ImageMeta imageMeta = new ImageMeta(documentData, ReaderSession.getInstance().configuration);
                        ((AppLogger) ReaderSession.getInstance().logger).getClass();
                        Level level3 = Level.INFO;
                        // Parsing gets the raw bytes and metadata wrapped for callback dispatch,
                        // plus an encode task built from the same bytes and image metadata.
                        nfcSession.parseAndDispatch(false, new ScanCallbackAdapter(bytes, documentData, dispatchHandler), new ImageEncodeTask(nfcSession, bytes, imageMeta));
                        return;
                    }
                    return;
                }
                break;
            default:
                CaptureActivity3 captureActivity2 = this.activity;
                CaptureState captureState2 = captureActivity2.state;
                // A restart is flagged only when no result is pending; the frame counter and
                // timestamp are zeroed so the next capture counts from scratch.
                if (captureState2.pendingResult == null) {
                    captureState2.restartRequested = true;
                    captureState2.frameCounter = 0;
                    captureState2.timestamp = 0L;
                }
                return;
        }
    }
}
