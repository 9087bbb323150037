package app.net.fetch;

import java.io.IOException;

/**
 * Turns a byte payload into a DecodedResponse; may throw on failure.
 */
public interface ResponseDecoder {

	/**
	 * SecureRequest rethrows IOExceptions unchanged and wraps any other exception.
	 */
	DecodedResponse decode(byte[] data) throws IOException;
}
