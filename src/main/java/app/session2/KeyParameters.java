package app.session2;

/**
 * Elliptic-curve key parameters of the session layer: the named curves it knows (NIST P-256,
 * P-384 and P-521, by index) with their field sizes, and the byte joining of key derivation input.
 */
public class KeyParameters {

    /** The key pair halves that CipherCore agrees and verifies with; either may be null. */
    public java.security.PrivateKey privateKey;
    public java.security.PublicKey publicKey;

    /** Object identifiers of the named curves, by index. */
    public static final String[] CURVE_OIDS = {"1.2.840.10045.3.1.7", "1.3.132.0.34", "1.3.132.0.35"};

    /** Field element sizes in bytes, by curve index. */
    private static final int[] FIELD_SIZES = {32, 48, 66};

    /** The index of the named curve with the given object identifier, or -1. */
    public static int curveIndex(String oid) {
        for (int i = 0; i < CURVE_OIDS.length; i++) {
            if (CURVE_OIDS[i].equals(oid)) {
                return i;
            }
        }
        return -1;
    }

    /** The field size in bytes of the curve at index, or 0 for a curve that is not known. */
    public static int fieldSize(int index) {
        return index >= 0 && index < FIELD_SIZES.length ? FIELD_SIZES[index] : 0;
    }

    /** The parts one after another; null parts are left out. */
    public static byte[] concat(byte[] a, byte[] b, byte[] c, byte[] d, byte[] e) {
        ByteArrays out = new ByteArrays(64);
        for (byte[] part : new byte[][] {a, b, c, d, e}) {
            if (part != null) {
                out.add(part);
            }
        }
        return out.toArray();
    }
}
