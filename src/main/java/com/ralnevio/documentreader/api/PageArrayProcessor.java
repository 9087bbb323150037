package com.ralnevio.documentreader.api;

import payload.FrameParams;
import payload.RequestPayload;
import model.DocumentData;
import app.strings.StringTable;
import app.camera.CameraUtils2;
import app.util5.PreconditionChecks;

import java.nio.ByteBuffer;

/**
 * Turns every page into a CoreImageData and submits the whole set in one processing call.
 */
public final class PageArrayProcessor implements Runnable {
    public final CaptureActivity3 activity;
    public final FramePage[] pages;

    public PageArrayProcessor(CaptureActivity3 activity, FramePage[] pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public final void run() {
        int step;
        FramePage[] pages = this.pages;
        // The output has one slot per page so indices line up. A null page leaves a null slot.
        CoreImageData[] imageData = new CoreImageData[pages.length];
        for (int i = 0; i < pages.length; i++) {
            FramePage page = pages[i];
            if (page != null) {
                FrameParams conf = page.params;
                int w = conf.width;
                CoreImageData coreImageData = new CoreImageData();
                byte[] raw = this.pages[i].data.array();
                boolean isModelA = CameraUtils2.matchesModelGroupA();
                imageData[i] = coreImageData;
                int h = conf.height;
                // On model-A devices, pages whose light value is 8 or 16 (the two IR pages) have
                // their YUV bytes reversed before anything else reads them.
                if (isModelA && ((step = this.pages[i].params.processFlags) == 8 || step == 16)) {
                    raw = CameraUtils2.reverseYuv(w, h, raw);
                }
                coreImageData.imgBytes = raw;
                coreImageData.height = h;
                coreImageData.width = w;
                coreImageData.pageIndex = this.pages[i].index;
                coreImageData.light = this.pages[i].params.processFlags;
                coreImageData.iso = this.pages[i].params.sensitivity;
                coreImageData.exposureTime = this.pages[i].params.exposureTime;
                // The faces are overwritten for each page, so only the last non-null page's faces
                // remain.
                ReaderSession.getInstance().configuration.rules = this.activity.detectFaces(ByteBuffer.wrap(raw), w, h, this.pages[i].params.format, this.pages[i].orientation);
            }
        }
        // pages must have at least one element, or this index throws. When the first page is null,
        // the current page's parameters are used instead.
        FrameParams params = this.pages[0] == null ? this.activity.captureState.currentPage.params : this.pages[0].params;
        DocumentData config = new DocumentData(params.width, params.height, params.format);
        config.valid = params.deviceReady;
        config.multiPage = ReaderSession.getInstance().processParams.isMultipage();
        // Model-A frames get a -90 rotation. upsideDown takes the check's result and
        // defaultOrientation its negation.
        if (CameraUtils2.matchesModelGroupA()) {
            config.scanId = -90;
            config.upsideDown = CameraUtils2.matchesModelGroupA();
            config.defaultOrientation = !CameraUtils2.matchesModelGroupA();
        }
        // Front-camera captures in capture mode 2, or with the one named profile, go through image
        // processing with 12104. Everything else goes through page processing with 12101.
        if (G9.ScenarioUtils.isFrontCamera(this.activity.cameraFragment.cameraFacing, this.activity.cameraFacing)
                && (this.activity.captureMode == 2 || this.activity.profile.name.equals(StringTable.get(40860)))) {
            ReaderSession worker = ReaderSession.getInstance();
            if (PreconditionChecks.checkReady(this.activity, false, imageData, config)) {
                RequestPayload imageProcessing = new RequestPayload(config, ReaderSession.getInstance().configuration);
                worker.resultsProcessor.processImages(12104, imageData, imageProcessing, this.activity);
            }
            return;
        }
        ReaderSession worker = ReaderSession.getInstance();
        if (PreconditionChecks.checkReady(this.activity, false, imageData, config)) {
            RequestPayload pageProcessing = new RequestPayload(config, ReaderSession.getInstance().configuration);
            worker.resultsProcessor.processImages(12101, imageData, pageProcessing, this.activity);
        }
    }
}
