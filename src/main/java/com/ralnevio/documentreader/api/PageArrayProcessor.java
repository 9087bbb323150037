package com.ralnevio.documentreader.api;

import payload.CaptureConfig;
import payload.ImageProcessing;
import payload.PageProcessing;
import app.strings.StringTable;
import app.camera.CameraUtils2;
import validation.Validator;

import java.nio.ByteBuffer;

/**
 * Turns every page chunk into a CoreImageData and submits the whole set in one processing call.
 */
public final class PageArrayProcessor implements Runnable {
    public final CaptureActivity3 activity;
    public final ChunkBuffer[] pages;

    public PageArrayProcessor(CaptureActivity3 activity, ChunkBuffer[] pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public final void run() {
        int step;
        ChunkBuffer[] pages = this.pages;
        // The output has one slot per page so indices line up. A null page leaves a null slot.
        CoreImageData[] imageData = new CoreImageData[pages.length];
        for (int i = 0; i < pages.length; i++) {
            ChunkBuffer page = pages[i];
            if (page != null) {
                CaptureConfig conf = page.header;
                int w = conf.width;
                CoreImageData coreImageData = new CoreImageData();
                byte[] raw = this.pages[i].buffer.array();
                boolean isModelA = CameraUtils2.matchesModelGroupA();
                imageData[i] = coreImageData;
                int h = conf.height;
                // On model-A devices, pages whose light value is 8 or 16 have their YUV bytes
                // reversed before anything else reads them.
                if (isModelA && ((step = this.pages[i].header.light) == 8 || step == 16)) {
                    raw = CameraUtils2.reverseYuv(w, h, raw);
                }
                coreImageData.imgBytes = raw;
                coreImageData.height = h;
                coreImageData.width = w;
                coreImageData.pageIndex = this.pages[i].status;
                coreImageData.light = this.pages[i].header.light;
                coreImageData.exposure = this.pages[i].length;
                coreImageData.type = this.pages[i].header.depth;
                coreImageData.iso = this.pages[i].header.iso;
                coreImageData.exposureTime = this.pages[i].header.exposureTime;
                // faceRequest.steps is overwritten for each page, so only the last non-null page's
                // steps remain.
                ReaderSession.getInstance().faceRequest.steps = this.activity.buildSteps(ByteBuffer.wrap(raw), w, h, this.pages[i].header.stride, this.pages[i].offset);
            }
        }
        // pages must have at least one element, or this index throws. When the first page is null,
        // the fallback chunk's header is used and mutated instead.
        CaptureConfig config = this.pages[0] == null ? this.activity.captureState.fallbackChunk.header : this.pages[0].header;
        if (ReaderSession.getInstance().lastDocument != null) {
            // Scale comes from the last recognised document when there is one. Otherwise the
            // header keeps its own value.
            config.scale = ReaderSession.getInstance().lastDocument.scale;
        }
        config.frontCamera = this.activity.isFrontCamera();
        // Model-A frames get a -90 rotation. mirrored takes the check's result and flipX its
        // negation.
        if (CameraUtils2.matchesModelGroupA()) {
            config.rotation = -90;
            config.mirrored = CameraUtils2.matchesModelGroupA();
            config.flipX = !CameraUtils2.matchesModelGroupA();
        }
        // Front-camera captures in flow 2, or with the one named document type, go through image
        // processing with 12104. Everything else goes through page processing with 12101.
        if (this.activity.isFrontCamera() && (this.activity.captureFlow == 2 || this.activity.docType.name.equals(StringTable.get(40860)))) {
            ReaderSession worker = ReaderSession.getInstance();
            if (Validator.check(this.activity, false, imageData, config)) {
                ImageProcessing imageProcessing = new ImageProcessing(config, ReaderSession.getInstance().faceRequest);
                worker.processor.processImages(12104, imageData, imageProcessing, this.activity);
            }
            return;
        }
        ReaderSession worker = ReaderSession.getInstance();
        if (Validator.check(this.activity, false, imageData, config)) {
            PageProcessing pageProcessing = new PageProcessing(config, ReaderSession.getInstance().faceRequest);
            worker.processor.processImages(12101, imageData, pageProcessing, this.activity);
        }
    }
}
