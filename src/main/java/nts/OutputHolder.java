package nts;

import app.session2.CryptoException;

/** SignatureVerifier2's delegate in modes 46 to 52: fed data, then finished. */
public interface OutputHolder {

    void finish() throws CryptoException;

    void feed(byte[] data, boolean last) throws CryptoException;

    byte[] getBytes();
}
