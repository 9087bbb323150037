package app.http;

import com.ralnevio.common.http.RequestResponseData;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

import app.strings.NativeCore;

/**
 * Fetches url with the given headers and stores the whole response body in data.buffer.
 */
public final class HttpFetcher implements RequestDispatcher.ResponseHandler {

	public final String url;
	public final Map headers;

	public HttpFetcher(String url, HashMap headers) {
		this.url = url;
		this.headers = headers;
	}

	@Override
	public void fill(RequestResponseData data) {
		HttpRequest request = new HttpRequest(url, NativeCore.decode(2136116220));
		request.setHeaders(headers);
		// Closes any pending request body before the response is read
        OutputStream writer = request.writer;
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            request.writer = null;
        }
		// Reading a header field sends the request; a positive value presizes the buffer,
		// otherwise it grows as needed.
		int length = request.getConnection().getHeaderFieldInt(NativeCore.decode(1251586119), -1);
		ByteArrayOutputStream outputStream = length > 0 ? new ByteArrayOutputStream(length) : new ByteArrayOutputStream();
		try {
			InputStream responseStream = request.getResponseStream();
			InputStream inputStream = new BufferedInputStream(responseStream, 8192);
			// The same stream is both the copy source and the base input, so call() closes it after
			// copying.
			new StreamCopyTask(request, inputStream, inputStream, outputStream).call();
			data.buffer = outputStream.toByteArray();
		} finally {
			// The connection is released whether or not the response could be read.
			request.getConnection().disconnect();
		}
	}
}
