package nts;

import app.session2.CryptoException;

/** SignatureVerifier2's stream delegate (modes 23 to 45): finished, then its output read. */
public interface SeekableStream {

    void finish() throws CryptoException;

    byte[] readOutput();
}
