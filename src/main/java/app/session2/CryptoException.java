package app.session2;

/** A failure of the cipher code (bad key, tag, padding or algorithm), with its message. */
public class CryptoException extends RuntimeException {

    public CryptoException(String message) {
        super(message);
    }
}
