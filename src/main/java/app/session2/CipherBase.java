package app.session2;

/** The base of the session layer's block cipher modes. */
public class CipherBase {

    public CipherBase() throws CryptoException {
    }
}
