package app.session2;

/**
 * The AES block cipher (FIPS-197) over caller-held key schedules: expandKey fills the encryption
 * and decryption schedules (4 words a round key) and gives the number of rounds; the block
 * functions transform 16 bytes in place.
 */
public final class AesCore {

    private static final int[] SBOX = new int[256];
    private static final int[] INV_SBOX = new int[256];

    static {
        // The S-box: the multiplicative inverse in GF(2^8) followed by the affine map.
        int p = 1;
        int q = 1;
        do {
            p = p ^ ((p << 1) & 0xff) ^ (((p & 0x80) != 0) ? 0x1b : 0);
            q ^= q << 1;
            q ^= q << 2;
            q ^= q << 4;
            q &= 0xff;
            if ((q & 0x80) != 0) {
                q ^= 0x09;
            }
            int x = q ^ rotl8(q, 1) ^ rotl8(q, 2) ^ rotl8(q, 3) ^ rotl8(q, 4);
            SBOX[p] = (x ^ 0x63) & 0xff;
        } while (p != 1);
        SBOX[0] = 0x63;
        for (int i = 0; i < 256; i++) {
            INV_SBOX[SBOX[i]] = i;
        }
    }

    private AesCore() {
    }

    private static int rotl8(int x, int s) {
        return ((x << s) | (x >>> (8 - s))) & 0xff;
    }

    private static int xtime(int b) {
        return ((b << 1) ^ (((b & 0x80) != 0) ? 0x1b : 0)) & 0xff;
    }

    private static int mul(int a, int b) {
        int r = 0;
        while (b != 0) {
            if ((b & 1) != 0) {
                r ^= a;
            }
            a = xtime(a);
            b >>= 1;
        }
        return r;
    }

    private static int subWord(int w) {
        return (SBOX[(w >>> 24) & 255] << 24) | (SBOX[(w >>> 16) & 255] << 16)
                | (SBOX[(w >>> 8) & 255] << 8) | SBOX[w & 255];
    }

    /**
     * Expands the len-byte key at off (16, 24 or 32 bytes) into both schedules and returns the
     * number of rounds.
     */
    public static int expandKey(byte[] key, int off, int len, int[] encKeys, int[] decKeys) {
        if (len != 16 && len != 24 && len != 32) {
            throw new CryptoException("AES key length " + len);
        }
        int nk = len / 4;
        int rounds = nk + 6;
        int total = 4 * (rounds + 1);
        int[] w = new int[total];
        for (int i = 0; i < nk; i++) {
            int o = off + 4 * i;
            w[i] = ((key[o] & 255) << 24) | ((key[o + 1] & 255) << 16) | ((key[o + 2] & 255) << 8)
                    | (key[o + 3] & 255);
        }
        int rcon = 1;
        for (int i = nk; i < total; i++) {
            int t = w[i - 1];
            if (i % nk == 0) {
                t = subWord((t << 8) | (t >>> 24)) ^ (rcon << 24);
                rcon = xtime(rcon);
            } else if (nk > 6 && i % nk == 4) {
                t = subWord(t);
            }
            w[i] = w[i - nk] ^ t;
        }
        if (encKeys != null) {
            System.arraycopy(w, 0, encKeys, 0, total);
        }
        if (decKeys != null) {
            System.arraycopy(w, 0, decKeys, 0, total);
        }
        return rounds;
    }

    private static void addRoundKey(int[] s, int[] keys, int round) {
        for (int c = 0; c < 4; c++) {
            int k = keys[4 * round + c];
            s[4 * c] ^= (k >>> 24) & 255;
            s[4 * c + 1] ^= (k >>> 16) & 255;
            s[4 * c + 2] ^= (k >>> 8) & 255;
            s[4 * c + 3] ^= k & 255;
        }
    }

    /** Encrypts the first 16 bytes of block in place. */
    public static void encryptBlock(byte[] block, int[] keys, int rounds) {
        int[] s = new int[16];
        for (int i = 0; i < 16; i++) {
            s[i] = block[i] & 255;
        }
        addRoundKey(s, keys, 0);
        for (int round = 1; round <= rounds; round++) {
            int[] t = new int[16];
            for (int c = 0; c < 4; c++) {
                for (int r = 0; r < 4; r++) {
                    t[4 * c + r] = SBOX[s[4 * ((c + r) & 3) + r]];
                }
            }
            if (round != rounds) {
                for (int c = 0; c < 4; c++) {
                    int a0 = t[4 * c], a1 = t[4 * c + 1], a2 = t[4 * c + 2], a3 = t[4 * c + 3];
                    t[4 * c] = xtime(a0) ^ mul(a1, 3) ^ a2 ^ a3;
                    t[4 * c + 1] = a0 ^ xtime(a1) ^ mul(a2, 3) ^ a3;
                    t[4 * c + 2] = a0 ^ a1 ^ xtime(a2) ^ mul(a3, 3);
                    t[4 * c + 3] = mul(a0, 3) ^ a1 ^ a2 ^ xtime(a3);
                }
            }
            s = t;
            addRoundKey(s, keys, round);
        }
        for (int i = 0; i < 16; i++) {
            block[i] = (byte) s[i];
        }
    }

    /** Decrypts the first 16 bytes of block in place. */
    public static void decryptBlock(byte[] block, int[] keys, int rounds) {
        int[] s = new int[16];
        for (int i = 0; i < 16; i++) {
            s[i] = block[i] & 255;
        }
        addRoundKey(s, keys, rounds);
        for (int round = rounds - 1; round >= 0; round--) {
            int[] t = new int[16];
            for (int c = 0; c < 4; c++) {
                for (int r = 0; r < 4; r++) {
                    t[4 * ((c + r) & 3) + r] = INV_SBOX[s[4 * c + r]];
                }
            }
            addRoundKey(t, keys, round);
            if (round != 0) {
                for (int c = 0; c < 4; c++) {
                    int a0 = t[4 * c], a1 = t[4 * c + 1], a2 = t[4 * c + 2], a3 = t[4 * c + 3];
                    t[4 * c] = mul(a0, 14) ^ mul(a1, 11) ^ mul(a2, 13) ^ mul(a3, 9);
                    t[4 * c + 1] = mul(a0, 9) ^ mul(a1, 14) ^ mul(a2, 11) ^ mul(a3, 13);
                    t[4 * c + 2] = mul(a0, 13) ^ mul(a1, 9) ^ mul(a2, 14) ^ mul(a3, 11);
                    t[4 * c + 3] = mul(a0, 11) ^ mul(a1, 13) ^ mul(a2, 9) ^ mul(a3, 14);
                }
            }
            s = t;
        }
        for (int i = 0; i < 16; i++) {
            block[i] = (byte) s[i];
        }
    }
}
