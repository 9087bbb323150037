package app.session2;

/** The digest of data with the named algorithm. */
public final class DigestUtil {

    private DigestUtil() {
    }

    public static byte[] digest(String algorithm, byte[] data) {
        return ByteUtil.applyKey(data, algorithm);
    }
}
