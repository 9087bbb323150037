package nts;

import app.session2.CryptoException;

/** SignatureVerifier2's delegate in mode 18. */
public interface SecondStage {

    void finish() throws CryptoException;
}
