package app.session2;

/** The TLS pseudo-random function: P_hash over an HMAC engine, and the TLS 1.0/1.1 MD5 and SHA-1 split. */
public final class CipherUtils {

    private CipherUtils() {
    }

    /** P_hash(secret, seed) to len bytes with an engine keyed with the secret. */
    public static byte[] process(DecoderBase engine, byte[] seed, int len) {
        byte[] out = new byte[len];
        byte[] a = seed;
        int written = 0;
        while (written < len) {
            a = engine.process(a);
            byte[] block = engine.process(CodeTables.concatBytes(a, seed));
            int n = Math.min(block.length, len - written);
            System.arraycopy(block, 0, out, written, n);
            written += n;
        }
        return out;
    }

    /** The TLS 1.2 PRF with SHA-256 (hash 1) or SHA-384 (hash 2). */
    public static byte[] process(byte[] secret, byte[] seed, int len, int hash) throws CryptoException {
        DecoderBase engine = new DecoderBase(hash == 2 ? "HmacSHA384" : "HmacSHA256");
        engine.init(secret);
        return process(engine, seed, len);
    }

    /** The TLS 1.0/1.1 PRF: P_MD5 over the secret's first half XOR P_SHA1 over its second half. */
    public static byte[] process(byte[] secret, byte[] seed, int len) throws CryptoException {
        int half = (secret.length + 1) / 2;
        byte[] s1 = new byte[half];
        byte[] s2 = new byte[half];
        System.arraycopy(secret, 0, s1, 0, half);
        System.arraycopy(secret, secret.length - half, s2, 0, half);
        DecoderBase md5 = new DecoderBase("HmacMD5");
        md5.init(s1);
        DecoderBase sha1 = new DecoderBase("HmacSHA1");
        sha1.init(s2);
        byte[] out = process(md5, seed, len);
        byte[] other = process(sha1, seed, len);
        for (int i = 0; i < len; i++) {
            out[i] ^= other[i];
        }
        return out;
    }
}
