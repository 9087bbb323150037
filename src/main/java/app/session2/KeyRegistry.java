package app.session2;

/** Empty defaults of the key store code: no key bytes and no password characters. */
public final class KeyRegistry {

    public static final byte[] byteBuffer = FileText.byteBuffer;
    public static final char[] charTable = new char[0];

    private KeyRegistry() {
    }
}
