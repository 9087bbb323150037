package nts;

import app.session2.CryptoException;

/** The engine that SignatureVerifier2 hands signing calls to (mode 17). */
public interface Engine {

    void finish() throws CryptoException;

    boolean send(byte[] data1, byte[] data2, String name1, boolean enabled1, String provider1, int mode1,
            boolean enabled2) throws CryptoException;
}
