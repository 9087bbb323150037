package nts;

import app.session2.CryptoException;

/** The engine that SignatureVerifier2 hands signing and verifying to. */
public interface SignatureEngine {

    byte[] execute(byte[] data, boolean forSigning, byte[] pin, String algorithm, String identifier)
            throws CryptoException;
}
