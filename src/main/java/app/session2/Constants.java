package app.session2;

/** Empty defaults that certificate handles start from (no password bytes, no key data). */
public final class Constants {

    public static final byte[] defaultValue = FileText.byteBuffer;
    public static final byte[] DEFAULT_BYTES = FileText.byteBuffer;
    public static final byte[] KEY_DATA = FileText.byteBuffer;

    private Constants() {
    }
}
