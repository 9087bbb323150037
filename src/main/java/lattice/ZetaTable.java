package lattice;

/**
 * Powers of the 512th root of unity 1753 modulo q = 8380417 that the number-theoretic transform uses:
 * zetas[k] = 2^32 * 1753^brv(k) mod q (brv reverses the 8 bits of k), in Montgomery form, centred
 * around 0.
 */
public final class ZetaTable {
    public static final int[] zetas = new int[256];

    static {
        final long q = 8380417;
        for (int k = 0; k < 256; k++) {
            int brv = Integer.reverse(k) >>> 24;
            long power = 1;
            for (int i = 0; i < brv; i++) {
                power = power * 1753 % q;
            }
            long value = (power << 32) % q;
            zetas[k] = (int) (value > q / 2 ? value - q : value);
        }
    }

    private ZetaTable() {
    }
}
