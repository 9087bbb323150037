/*
 * JSON source that hands a raw image buffer and its request payload to the processor's
 * processImage with the fixed flag 12101 and returns the JSON produced.
 */
package com.ralnevio.documentreader.api;

import payload.RequestPayload;

public final class ImageEncodeTask implements ResultsProcessor.JsonSource {

    public ImageEncodeTask(ResultsProcessor processor, byte[] buffer, RequestPayload imageMeta) {
        this.processor = processor;
        this.data = buffer;
        this.meta = imageMeta;
    }

    public final ResultsProcessor processor;
    public final byte[] data;
    public final RequestPayload meta;

    @Override
    public final String getJson() {
        RequestPayload meta = this.meta;

        String json = processor.processImage(data, meta, 12101);
        return json;
    }
}
