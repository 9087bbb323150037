package com.peltara.restclient.internal.okhttp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

/**
 * Interceptor for outgoing HTTP requests that gzips the body of requests
 * if the "Content-Encoding" header of the request is set to "gzip".
 */
public final class GzipRequestInterceptor implements Interceptor {
    public static final Logger LOGGER = LoggerFactory.getLogger(GzipRequestInterceptor.class);

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();

        String contentEncoding = originalRequest.header("Content-Encoding");
        RequestBody requestBody = originalRequest.body();

        // The header must be exactly "gzip" (case-sensitive). Any other value, or a request with
        // no body, is sent unchanged.
        if (requestBody == null || contentEncoding == null ||
                !contentEncoding.equals("gzip")) {
            return chain.proceed(originalRequest);
        }

        // This can log -1 when the original body does not know its length.
        LOGGER.info("GzipInterceptor Original request.body().contentLength(): " + requestBody.contentLength());

        GzipRequestBody gzipRequestBody = new GzipRequestBody(requestBody);

        // The compressed body is buffered up front so the new request knows its length.
        Request.Builder newRequestBuilder = originalRequest.newBuilder();

        String originalRequestMethod = originalRequest.method();
        Buffer gzipBuffer = new Buffer();
        // The whole body is compressed into memory here, so a large body is held in full before
        // sending.
        gzipRequestBody.writeTo(gzipBuffer);
        // The original method is kept, and only the body is swapped for the buffered compressed
        // copy.
        newRequestBuilder.method(
                originalRequestMethod, new BufferedRequestBody(gzipRequestBody, gzipBuffer));

        Request compressedRequest = newRequestBuilder.build();

        LOGGER.info("GzipInterceptor compressedRequest.body().contentLength(): " + compressedRequest.body().contentLength());

        return chain.proceed(compressedRequest);
    }

    /**
     * This class wil compress the content of the wrapped request body.
     */
    public static final class GzipRequestBody extends RequestBody {
        public final RequestBody delegate;

        /**
         * This class will compress the delegate body into the given buffered sink.
         */
        public GzipRequestBody(RequestBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public final MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public final void writeTo(BufferedSink sink) throws IOException {
            // Closing finishes the gzip stream. The bytes written before the close are not a
            // complete gzip body.
            BufferedSink compressedSink = Okio.buffer(new GzipSink(sink));
            delegate.writeTo(compressedSink);
            compressedSink.close();
        }

        @Override
        public final long contentLength() {
            // -1 as we don'Okio know the content length.
            return -1;
        }
    }
}
