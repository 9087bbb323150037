package app.session2;

import java.util.Hashtable;

/**
 * A TLS cipher suite as a connection reports it after its handshake: the suite's standard name and
 * code, its key exchange (family), bulk cipher (detail), mode, block size and key size in bytes.
 * byCode holds the suites that the platform's TLS offers, by code; the parts come from the name.
 */
public class ConnectionState {

    /** The known suites (ConnectionState) by their code (Integer). */
    public static final Hashtable byCode = new Hashtable();

    public final String name;
    public final int code;
    /** Key exchange and authentication, e.g. ECDHE_RSA; empty for TLS 1.3 suites. */
    public String family;
    /** The bulk cipher, e.g. AES or 3DES_EDE. */
    public String detail;
    /** The cipher's mode, e.g. GCM or CBC; its name for a stream cipher. */
    public String mode;
    /** CipherKind.STREAM for a cipher without blocks, else the block cipher's name. */
    public Object kind;
    /** Key size in bytes. */
    public int keyBits;
    public int blockSize;
    /** The PRF and handshake hash of TLS 1.2: 2 for SHA-384 suites, else 1 (SHA-256). */
    public int flags;
    /** The record MAC engine, keyed with macKey. */
    public DecoderBase decoder;
    public byte[] macKey;
    public byte[] iv;
    public byte[] key;
    public byte[] secondKey;
    /** An export suite (see withExport). */
    public boolean export;

    static {
        int[] codes = {0x1301, 0x1302, 0x1303, 0xC02B, 0xC02C, 0xC02F, 0xC030, 0xCCA9, 0xCCA8, 0xC009, 0xC00A,
                0xC013, 0xC014, 0xC023, 0xC024, 0xC027, 0xC028, 0x009E, 0x009F, 0x009C, 0x009D, 0x002F, 0x0035,
                0x003C, 0x003D, 0x000A};
        String[] names = {"TLS_AES_128_GCM_SHA256", "TLS_AES_256_GCM_SHA384", "TLS_CHACHA20_POLY1305_SHA256",
                "TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384",
                "TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256", "TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384",
                "TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256", "TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256",
                "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA", "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA",
                "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA", "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA",
                "TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA256", "TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA384",
                "TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA256", "TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA384",
                "TLS_DHE_RSA_WITH_AES_128_GCM_SHA256", "TLS_DHE_RSA_WITH_AES_256_GCM_SHA384",
                "TLS_RSA_WITH_AES_128_GCM_SHA256", "TLS_RSA_WITH_AES_256_GCM_SHA384", "TLS_RSA_WITH_AES_128_CBC_SHA",
                "TLS_RSA_WITH_AES_256_CBC_SHA", "TLS_RSA_WITH_AES_128_CBC_SHA256", "TLS_RSA_WITH_AES_256_CBC_SHA256",
                "TLS_RSA_WITH_3DES_EDE_CBC_SHA"};
        for (int i = 0; i < codes.length; i++) {
            byCode.put(Integer.valueOf(codes[i]), new ConnectionState(codes[i], names[i]));
        }
    }

    /** The null suite a connection starts with. */
    public ConnectionState() {
        this.code = 0;
        this.name = "TLS_NULL_WITH_NULL_NULL";
        family = detail = mode = "NULL";
        kind = CipherKind.STREAM;
        flags = 1;
        decoder = new DecoderBase("HmacSHA256");
    }

    public ConnectionState(int code, String name) {
        this.code = code;
        this.name = name;
        flags = name.endsWith("SHA384") ? 2 : 1;
        decoder = new DecoderBase(name.endsWith("_SHA") ? "HmacSHA1" : flags == 2 ? "HmacSHA384" : "HmacSHA256");
        int with = name.indexOf("_WITH_");
        family = with < 0 ? "" : name.substring(4, with);
        String bulk = with < 0 ? name.substring(4) : name.substring(with + 6);
        if (bulk.startsWith("CHACHA20_POLY1305")) {
            detail = "CHACHA20";
            mode = "POLY1305";
            kind = CipherKind.STREAM;
            keyBits = 32;
        } else if (bulk.startsWith("3DES_EDE_")) {
            detail = "3DES_EDE";
            mode = bulk.substring(9, bulk.indexOf('_', 9));
            kind = detail;
            keyBits = 24;
            blockSize = 8;
        } else {
            // AES_<bits>_<mode>_<mac>
            String[] parts = bulk.split("_");
            detail = parts[0];
            keyBits = Integer.parseInt(parts[1]) / 8;
            mode = parts[2];
            kind = detail;
            blockSize = 16;
        }
    }

    /**
     * The code of the suite with the given standard name, or -1 for one that is not known or, in
     * restricted mode, one whose cipher is not approved there (ChaCha20).
     */
    public static int lookup(String name, boolean restricted) {
        for (Object o : byCode.values()) {
            ConnectionState suite = (ConnectionState) o;
            if (suite.name.equals(name)) {
                return restricted && suite.kind == CipherKind.STREAM ? -1 : suite.code;
            }
        }
        return -1;
    }

    /** This suite, or when export is set a copy that counts its export-grade key (5 bytes). */
    public ConnectionState withExport(boolean export) {
        if (!export) {
            return this;
        }
        ConnectionState copy = new ConnectionState(code, name);
        copy.keyBits = Math.min(keyBits, 5);
        copy.export = true;
        return copy;
    }

    public boolean isActive() {
        return export;
    }

    public void setKeys(byte[] key, byte[] secondKey) {
        this.key = key;
        this.secondKey = secondKey;
    }

    public String getDetail() {
        return detail;
    }

    public int getBlockSize() {
        return blockSize;
    }

    public String getMode() {
        return mode;
    }
}
