package app.http;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.Flushable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import app.strings.NativeCore;

/**
 * Holds one url and method; the connection opens lazily, and writer buffers a request body until
 * the response is read.
 */
public final class HttpRequest {

	public final URL url;
	public final String method;

	public HttpURLConnection connection = null;
	public RequestOutputStream writer;
	public long contentLength = -1;

	/**
	 * A malformed url fails here as an unchecked HttpException, before any connection exists.
	 */
	public HttpRequest(final CharSequence url, final String method) throws HttpException {
		URL newUrl;
        try {
            newUrl = new URL(url.toString());
        } catch (MalformedURLException e) {
            throw new HttpException(e);
        }
		this.url = newUrl;
		this.method = method;
	}

	/**
	 * Opens and caches the connection on first use; if opening or setting the method fails,
	 * connection stays null and the next call retries.
	 */
	public HttpURLConnection getConnection() {
		if (connection == null) {
			HttpURLConnection httpUrl;
            try {
                httpUrl = (HttpURLConnection) url.openConnection();
                httpUrl.setRequestMethod(method);
            } catch (IOException e) {
                throw new HttpException(e);
            }
			connection = httpUrl;
		}
		return this.connection;
	}

	/**
	 * A null or empty map does nothing; keys and values are cast to String, so other types throw
	 * ClassCastException.
	 */
	public void setHeaders(final Map headers) {
		if (headers != null && !headers.isEmpty()) {
			Set<Map.Entry<String, String>> entries = headers.entrySet();
			for (Map.Entry<String, String> entry : entries) {
				String key = entry.getKey();
                String name = entry.getValue();
                getConnection().setRequestProperty(key, name);
			}
		}
	}

	/**
	 * Does nothing once writer exists, so repeated calls keep the first stream.
	 */
	public void prepareOutput() throws IOException {
		if (writer != null) {
			return;
		}
		// A failure here is ignored, and the output stream is still requested below.
		try {
			getConnection().setDoOutput(true);
		} catch (Exception ignored) {
		}
		final String headerValue = getConnection().getRequestProperty(NativeCore.decode(289347329));
		String charset = null;
		// Scans the ';'-separated parameters of the header for the matching name
		if (headerValue != null && headerValue.length() != 0) {
            int headerLength = headerValue.length();
            // 59 is ';' and 61 is '='; a header with no ';', or one ending in ';', has no
            // parameters to scan.
            int nextValueIndex = headerValue.indexOf(59) + 1;
			if (nextValueIndex != 0 && nextValueIndex != headerLength) {
				int indexOfSemicolon = headerValue.indexOf(59, nextValueIndex);
				if (indexOfSemicolon == -1) {
					indexOfSemicolon = headerLength;
				}
				// For "a; n=v; m=w" the segments are " n=v" and then " m=w"; only the first
				// matching name with a non-empty value is kept.
				while (nextValueIndex < indexOfSemicolon) {
					int indexOfEqual = headerValue.indexOf(61, nextValueIndex);
					if (indexOfEqual != -1 && indexOfEqual < indexOfSemicolon && NativeCore.decode(1212249597).equals(headerValue.substring(nextValueIndex, indexOfEqual).trim())) {
						String charSubstring = headerValue.substring(indexOfEqual + 1, indexOfSemicolon).trim();
						int valueLength = charSubstring.length();
						if (valueLength != 0) {
							// Quotes are stripped only if the value is longer than 2 characters
							// and both ends are '"'; otherwise it is kept as written.
							if (valueLength > 2 && '"' == charSubstring.charAt(0)) {
								if ('"' == charSubstring.charAt(valueLength - 1)) {
									charset = charSubstring.substring(1, valueLength - 1);
									break;
								}
							}
							charset = charSubstring;
							break;
						}
					}
					nextValueIndex = indexOfSemicolon + 1;
					indexOfSemicolon = headerValue.indexOf(59, nextValueIndex);
					if (indexOfSemicolon == -1) {
						indexOfSemicolon = headerLength;
					}
				}
			}
		}
		// Requesting the output stream connects; the body is then held in an 8192-byte buffer.
		RequestOutputStream output = new RequestOutputStream(getConnection().getOutputStream(), 8192);
		if (charset == null || charset.length() <= 0) {
			charset = NativeCore.decode(1227413870);
		}
		// Fails early on an unsupported charset
		Charset.forName(charset).newEncoder();
		writer = output;
	}

	/**
	 * Closing writer first pushes any buffered body before the status is read; a close error is
	 * ignored.
	 */
	public InputStream getResponseStream() throws HttpException {
		InputStream stream;
        int code;
        try {
            OutputStream out = writer;
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
                writer = null;
            }
            code = getConnection().getResponseCode();
        } catch (IOException e) {
            throw new HttpException(e);
        }
        // Codes below 400 read the normal stream; others prefer the error stream and fall back to
        // the normal one.
        if (code < 400) {
            try {
                stream = getConnection().getInputStream();
            } catch (IOException e) {
                throw new HttpException(e);
            }
        } else {
            stream = getConnection().getErrorStream();
			if (stream == null) {
				try {
					stream = getConnection().getInputStream();
                } catch (IOException e2) {
                    OutputStream out2 = writer;
                    if (out2 != null) {
                        try {
                            out2.close();
                        } catch (IOException ignored5) {
                        }
                        writer = null;
                    }
                    // If that header holds a positive integer the failure is rethrown; if it is
                    // absent or not positive, an empty stream is returned.
                    if (getConnection().getHeaderFieldInt(NativeCore.decode(1954954666), -1) > 0) {
                        throw new HttpException(e2);
                    }
                    stream = new ByteArrayInputStream(new byte[0]);
				}
			}
		}
		return stream;
	}

	@Override
	public String toString() {
		// Opens the connection if it is not open yet.
		return getConnection().getRequestMethod() + " " + getConnection().getURL();
	}

	/**
	 * Unchecked wrapper; it is only built from IOException causes here, and getCause casts to that
	 * type.
	 */
	public static final class HttpException extends RuntimeException {

		@Override
		public Throwable getCause() {
			return (IOException) super.getCause();
		}

		public HttpException(Throwable cause) {
			super(cause);
		}
	}

	/**
	 * Bytes reach the connection only on flush or close.
	 */
	public static final class RequestOutputStream extends BufferedOutputStream {
		public RequestOutputStream(OutputStream out, int size) {
			super(out, size);
		}
	}

	/**
	 * Runs execute() and always closes the StreamTask input afterwards; only StreamTask subclasses
	 * pass the cast in finally.
	 */
	public static abstract class ConnectionTask<V> implements Callable<V> {

		@Override
		public final V call() throws HttpException {
            HttpRequest v;
            boolean errorOccurred = false;
			try {
				v = execute();
            } catch (HttpException e) {
                errorOccurred = true;
                throw e;
            } catch (IOException ioe) {
                errorOccurred = true;
                throw new HttpException(ioe);
            } finally {
                // A failed flush skips the close and only surfaces when no earlier error is thrown
                InputStream inputStream = ((StreamTask<?>) this).input;
                try {
                    if (inputStream instanceof Flushable) {
                        ((Flushable) inputStream).flush();
                    }
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                } catch (IOException flushOrClose) {
                    if (!errorOccurred) {
                        throw new HttpException(flushOrClose);
                    }
                }
            }
            // Unchecked cast; V must accept the HttpRequest that execute() returns.
            return (V) v;
		}

		public abstract HttpRequest execute() throws HttpException, IOException;
	}

	public static abstract class StreamTask<V> extends ConnectionTask<V> {
		public final InputStream input;

		public StreamTask(InputStream input) {
			this.input = input;
		}
	}
}
