package app.session2;

/** SHA-1, the second half of the TLS 1.0 handshake hash (MD5 then SHA-1). */
public class SecondDigestEngine extends CipherProvider.DigestHasher {

    public SecondDigestEngine() throws CryptoException {
        super(FirstDigestEngine.digest("SHA-1"));
    }
}
