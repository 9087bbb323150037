package app.session2;

import java.nio.charset.StandardCharsets;

/**
 * Fixed values of the TLS handshake: the Finished labels (SSL 3.0 sender codes, TLS labels), the
 * TLS 1.3 CertificateVerify context strings and the digests of the signature schemes.
 */
public final class CodeTables {

    /** SSL 3.0 Finished senders: client and server. */
    public static final byte[] labelA = {0x43, 0x4c, 0x4e, 0x54};
    public static final byte[] labelB = {0x53, 0x52, 0x56, 0x52};

    /** TLS Finished labels: client and server. */
    public static final byte[] labelC = "client finished".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] labelD = "server finished".getBytes(StandardCharsets.US_ASCII);

    /** TLS 1.3 CertificateVerify context strings: client and server. */
    public static final byte[] innerPad = "TLS 1.3, client CertificateVerify".getBytes(StandardCharsets.US_ASCII);
    public static final byte[] outerPad = "TLS 1.3, server CertificateVerify".getBytes(StandardCharsets.US_ASCII);

    private CodeTables() {
    }

    /** The digest of a TLS signature scheme (RFC 8446, 4.2.3), by its code. */
    public static String getMessage(int scheme) {
        switch (scheme >> 8) {
            case 2:
                return "SHA-1";
            case 4:
                return "SHA-256";
            case 5:
                return "SHA-384";
            case 6:
                return "SHA-512";
            case 8:
                return digestOfPss(scheme);
            default:
                throw new CryptoException("signature scheme " + scheme);
        }
    }

    private static String digestOfPss(int scheme) {
        switch (scheme) {
            case 0x0804:
            case 0x0809:
                return "SHA-256";
            case 0x0805:
            case 0x080a:
                return "SHA-384";
            case 0x0806:
            case 0x080b:
                return "SHA-512";
            default:
                throw new CryptoException("signature scheme " + scheme);
        }
    }

    public static byte[] concatBytes(byte[] a, byte[] b) {
        byte[] out = new byte[a.length + b.length];
        System.arraycopy(a, 0, out, 0, a.length);
        System.arraycopy(b, 0, out, a.length, b.length);
        return out;
    }
}
