/*
 * Computes a digest of an input stream by passing it in chunks to the stream processor of a
 * CryptoClient backend, after checking computeValue against a minimum and checking the algorithm
 * name. Any failure while streaming becomes a CryptoException, and a backend that is not a
 * CryptoClient yields an empty array.
 */
package nts;
import ErrorInfo.ErrorFormatter;

import java.io.InputStream;

public class SignatureVerifier2 {

    private static final int STREAM_BUFFER_BYTES = 256 * 1024;
    private static final int MIN_RSA_BITS = 2048;

    public byte[] digestStream(InputStream in, String algorithm, boolean readOnly, int timeoutMs)
            throws CryptoException {
        // Runs before any bytes are read, and computeValue is called again to build the message.
        if (this.computeValue() < MIN_RSA_BITS) {
            throw new CryptoException(ErrorFormatter.format("", 487, 6, 93,
                    new StringBuilder()
                    .append(MessageText.resolve("", 328, 159, 57)).append(this.computeValue())));
        }
        checkSupportedName(algorithm);
        CryptoBackend backend = (CryptoBackend) this.delegate;
        if (backend instanceof CryptoClient) {
            StreamProcessor processor = ((CryptoClient) backend).processor;
            try {
                byte[] buf = new byte[STREAM_BUFFER_BYTES];
                processor.start(algorithm, true, readOnly, timeoutMs);
                int n;
                do {
                    n = in.read(buf);
                    // The loop ends at the first read returning zero or less, including -1 at end
                    // of stream.
                    if (n > 0) {
                        processor.update(buf, 0, n);
                    }
                } while (n > 0);
                return processor.finish();
            } catch (Exception e) {
                throw new CryptoException(e.getMessage());
            }
        }
        return new byte[0];
    }
}
