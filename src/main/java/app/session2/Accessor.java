package app.session2;

/** Where the TLS cipher layer finds its providers: the session layer's JCA provider. */
public final class Accessor {

    public static CipherProvider instance = CryptoUtil2.current;
    public static CipherProvider registry = CryptoUtil.provider;

    private Accessor() {
    }
}
