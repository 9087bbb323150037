package lattice;

import java.util.Arrays;

/** A polynomial of the ring Z_q[x]/(x^256 + 1), q = 8380417: 256 int coefficients, lowest first. */
public final class Polynomial {
    public int[] coeffs = new int[256];

    public Polynomial(RingParams ringParams) {
    }

    @Override
    public String toString() {
        return Arrays.toString(coeffs);
    }
}
