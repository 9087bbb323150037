/*
 * A response body whose content type, length and buffer are all set once in the constructor and
 * returned unchanged by the accessors.
 */
package http;

import app.fields.Buffer2;
import app.fields.BufferedSource;

public final class ResponseBody extends ResponseBodyBase {

	public final MediaType contentType;
	/**
	 * Returned exactly as given; it is not checked against the buffer's actual size.
	 */
	public final long contentLength;
	public final Buffer2 source;

	public ResponseBody(
			final MediaType type,
			final long length,
			final Buffer2 source
	) {
		this.contentType = type;
		this.contentLength = length;
		this.source = source;
	}

	@Override
	public final long contentLength() {
		return this.contentLength;
	}

	@Override
	public final MediaType contentType() {
		return this.contentType;
	}

	@Override
	public final BufferedSource source() {
		return this.source;
	}
}
