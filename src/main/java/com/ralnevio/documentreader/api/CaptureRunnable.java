package com.ralnevio.documentreader.api;

import payload.CaptureConfig;
import payload.ImageProcessing;
import payload.PageProcessing;
import app.strings.StringTable;
import logging.AppLogger;
import app.camera.CameraUtils2;
import validation.Validator;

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
                CaptureState2 state = act.captureState;
                CaptureConfig config = state.chunk.header;
                // The camera facing is written into the shared chunk header before validation, so
                // the processing objects built below carry the current facing.
                config.frontCamera = act.isFrontCamera();
                java.nio.ByteBuffer buffer = state.chunk.buffer;
                // Steps are rebuilt from this chunk on every run and stored on the session's
                // faceRequest, which the ImageProcessing and PageProcessing constructors below
                // also receive.
                ReaderSession.getInstance().faceRequest.steps = act.buildSteps(buffer, config.width, config.height, config.stride, state.chunk.offset);
                // In capture mode 1 the frame is decoded into a bitmap sized to the preview. Any
                // other mode passes the raw buffer bytes on.
                if (config.captureMode == 1) {
                    byte[] bytes = state.chunk.buffer.array();
                    android.graphics.Bitmap bitmap = CameraUtils2.decodeSampledBitmap(act.camera.getPreviewWidth(), act.camera.getPreviewHeight(), bytes);
                    // If decoding yields no bitmap, the frame is dropped silently and the flash
                    // state is left untouched.
                    if (bitmap != null) {
                        ReaderSession instance = ReaderSession.getInstance();
                        boolean processed;
                        if (!Validator.check(act, false, bitmap, config)) {
                            processed = false;
                        } else {
                            ImageProcessing imageProcessing = new ImageProcessing(config, ReaderSession.getInstance().faceRequest);
                            processed = instance.processor.processBitmap(12101, bitmap, imageProcessing, act);
                        }
                        // The flash is turned off only after a successful bitmap submission, and
                        // only when autoFlash is 1.
                        if (processed && state.autoFlash == 1) {
                            act.camera.setFlashEnabled(false);
                        }
                    }
                } else {
                    ReaderSession instance2 = ReaderSession.getInstance();
                    Object[] args = new Object[2];
                    byte[] bytes = state.chunk.buffer.array();
                    args[0] = bytes;
                    args[1] = config;
                    if (Validator.check(act, false, args)) {
                        RecognitionProcessor processor = instance2.processor;
                        // While the processor is busy the frame is only logged and discarded, not
                        // queued.
                        if (processor.busy) {
                            ((AppLogger) ReaderSession.getInstance().logger).logInfo(StringTable.get(40803));
                        } else {
                            PageProcessing pageProcessing = new PageProcessing(config, ReaderSession.getInstance().faceRequest);
                            ((AppLogger) ReaderSession.getInstance().logger).logInfo(StringTable.get(40804));
                            processor.runTask(act, new FrameTask(processor, bytes, pageProcessing));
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
