package com.ralnevio.documentreader.api;

import payload.FrameParams;
import payload.ProcessRequest;
import payload.RequestPayload;
import app.strings.StringTable;
import logging.AppLogger;
import app.camera.CameraUtils2;
import app.util5.PreconditionChecks;

/**
 * Runnable whose behaviour is chosen by mode. Mode 0 submits the current camera chunk for
 * recognition, and any other value builds and attaches the overlay fragment.
 */
public final class CaptureRunnable implements java.lang.Runnable {
    public final CaptureActivity3 activity;
    public final int mode;

    public CaptureRunnable(CaptureActivity3 act, int mdeTag) {
        this.mode = mdeTag;
        this.activity = act;
    }

    // Mode 0 hands the current frame to the processor; any other mode attaches the overlay fragment.
    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                CaptureActivity3 act = this.activity;
                CaptureState state = act.captureState;
                FramePage page = state.processedPage;
                FrameParams config = page.params;
                // The device's readiness is written into the page's parameters before validation,
                // so the request built below carries it.
                config.deviceReady = act.isDeviceReady();
                // Faces are looked up in this page on every run and stored in the session's
                // settings, which the request built below also carries.
                ReaderSession.getInstance().configuration.rules = act.detectFaces(page.data, config.width, config.height, config.format, page.orientation);
                // Format 254 marks a camera2 frame, which is decoded into a bitmap at the
                // picture size. Any other format passes the raw buffer bytes on.
                if (config.format == 254) {
                    byte[] bytes = page.data.array();
                    android.graphics.Bitmap bitmap = CameraUtils2.decodeSampledBitmap(act.cameraFragment.getPictureWidth(), act.cameraFragment.getPictureHeight(), bytes);
                    // If decoding yields no bitmap, the frame is dropped silently and the flash
                    // state is left untouched.
                    if (bitmap != null) {
                        ReaderSession instance = ReaderSession.getInstance();
                        boolean processed;
                        if (!PreconditionChecks.checkReady(act, false, bitmap, config)) {
                            processed = false;
                        } else {
                            instance.recognizeImage(bitmap, new ProcessRequest(config, instance.processParams), act);
                            processed = true;
                        }
                        // The flash is turned off only after a successful bitmap submission, and
                        // only when autoFlash is 1.
                        if (processed && state.autoFlash == 1) {
                            act.cameraFragment.setFlashEnabled(false);
                        }
                    }
                } else {
                    ReaderSession instance2 = ReaderSession.getInstance();
                    byte[] bytes = page.data.array();
                    if (PreconditionChecks.checkReady(act, false, bytes, config)) {
                        ResultsProcessor processor = instance2.resultsProcessor;
                        // While the processor is busy the frame is only logged and discarded, not
                        // queued.
                        if (processor.busy) {
                            ((AppLogger) ReaderSession.getInstance().logger).logInfo(StringTable.get(40803));
                        } else {
                            CoreImageData data = new CoreImageData();
                            data.imgBytes = bytes;
                            data.width = config.width;
                            data.height = config.height;
                            data.pageIndex = page.index;
                            data.light = page.lightPhase;
                            data.iso = config.sensitivity;
                            data.exposureTime = config.exposureTime;
                            model.DocumentData document = new model.DocumentData(config.width, config.height, config.format);
                            document.valid = config.deviceReady;
                            ((AppLogger) ReaderSession.getInstance().logger).logInfo(StringTable.get(40804));
                            processor.processImages(12101, new CoreImageData[]{data}, new RequestPayload(document, instance2.configuration), act);
                        }
                    }
                }
                return;
            default:
                CaptureActivity3 activity = this.activity;
                // The new fragment is published under CaptureActivity3.LOCK, so code that reads
                // uiFragment under the same lock sees either the old or the new instance.
                synchronized (CaptureActivity3.LOCK) {
                    activity.uiFragment = new DocumentUiFragment();
                }
                android.os.Bundle bundle = new android.os.Bundle();
                // Frame view geometry is read when this runs. Before layout, the measured sizes
                // and edges would all be 0.
                bundle.putInt(StringTable.get(40796), activity.pageIndex);
                bundle.putInt(StringTable.get(40797), activity.cameraPreviewHolder.getMeasuredWidth());
                bundle.putInt(StringTable.get(40798), activity.cameraPreviewHolder.getMeasuredHeight());
                bundle.putInt(StringTable.get(40799), activity.cameraPreviewHolder.getTop());
                bundle.putInt(StringTable.get(40800), activity.cameraPreviewHolder.getBottom());
                bundle.putInt(StringTable.get(40801), activity.cameraPreviewHolder.getLeft());
                bundle.putInt(StringTable.get(40802), activity.cameraPreviewHolder.getRight());
                activity.uiFragment.setArguments(bundle);
                androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
                androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();
                transaction.replace(R.id.overlayUi, activity.uiFragment, null);
                transaction.commitAllowingStateLoss();
                return;
        }
    }
}
