package app.session2;

/** Input that a hash or cipher can not take (no data, say). */
public class DataException extends CryptoException {

    public DataException(String message) {
        super(message);
    }
}
