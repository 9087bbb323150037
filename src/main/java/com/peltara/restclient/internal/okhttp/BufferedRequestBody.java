package com.peltara.restclient.internal.okhttp;

import okio.Buffer;
import okio.BufferedSink;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.io.IOException;

/**
 * Request body that writes out an already buffered copy of a gzip body,
 * so that its content length is known.
 */
public final class BufferedRequestBody extends RequestBody {

    public final GzipRequestInterceptor.GzipRequestBody gzipBody;
    public final Buffer buffer;

    public BufferedRequestBody(GzipRequestInterceptor.GzipRequestBody gzipBody, Buffer buffer) {
        this.gzipBody = gzipBody;
        this.buffer = buffer;
    }

    @Override
    public final long contentLength() {
        // The reported length is buffer.size(), so the buffer must already hold the complete compressed
        // body when this body is built.
        return buffer.size();
    }

    @Override
    public final MediaType contentType() {
        // The content type passes through the gzip body from the original request body.
        return gzipBody.contentType();
    }

    @Override
    public final void writeTo(BufferedSink sink) throws IOException {
        sink.write(buffer.snapshot());
    }
}
