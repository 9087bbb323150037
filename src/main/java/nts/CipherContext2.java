package nts;

import app.session2.CryptoException;

/** SignatureVerifier2's cipher delegate (mode 22). */
public interface CipherContext2 {

    void finish() throws CryptoException;
}
