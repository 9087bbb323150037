package com.ralnevio.documentreader.api;

import model.DocumentData;

import payload.FrameParams;
import payload.RequestPayload;

/**
 * Sends a batch of capture pages (the main page and its flash or IR pages) to recognition in one
 * request; the capture screen receives the result. A null page leaves an empty slot, so indices
 * keep their meaning.
 */
public final class PageArrayRunnable implements Runnable {
    public final CaptureActivity3 activity;
    public final FramePage[] pages;

    public PageArrayRunnable(CaptureActivity3 activity, FramePage[] pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public void run() {
        CoreImageData[] imageData = new CoreImageData[pages.length];
        FramePage first = null;
        for (int i = 0; i < pages.length; i++) {
            FramePage page = pages[i];
            if (page == null || page.data == null) {
                continue;
            }
            if (first == null) {
                first = page;
            }
            FrameParams params = page.params;
            CoreImageData data = new CoreImageData();
            data.imgBytes = page.data.array();
            data.width = params.width;
            data.height = params.height;
            data.pageIndex = page.index;
            data.light = page.lightPhase;
            data.iso = params.sensitivity;
            data.exposureTime = params.exposureTime;
            imageData[i] = data;
        }
        if (first == null) {
            activity.setCaptureReady(true);
            return;
        }
        ReaderSession session = ReaderSession.getInstance();
        DocumentData document = new DocumentData(first.params.width, first.params.height, first.params.format);
        document.valid = first.params.deviceReady;
        document.multiPage = session.processParams.isMultipage();
        session.nfcSession.processImages(12101, imageData, new RequestPayload(document, session.configuration), activity);
    }
}
