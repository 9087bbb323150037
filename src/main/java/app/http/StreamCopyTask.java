package app.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import app.http.HttpRequest.HttpException;
import app.http.HttpRequest.StreamTask;

/**
 * Copies input2 to output in 8192-byte chunks; neither stream is closed here, and call() closes
 * only input afterwards.
 */
public final class StreamCopyTask extends StreamTask<HttpRequest> {

	public final HttpRequest result;
	public final InputStream input2;
	public final OutputStream output;

	public StreamCopyTask(HttpRequest result, InputStream input, InputStream input2, OutputStream output) {
		super(input);
		this.result = result;
		this.input2 = input2;
		this.output = output;
	}

	@Override
	public HttpRequest execute() throws HttpException, IOException {
		int read;
		byte[] buf = new byte[8192];
		while ((read = input2.read(buf)) != -1) {
			output.write(buf, 0, read);
		}
		return result;
	}
}
