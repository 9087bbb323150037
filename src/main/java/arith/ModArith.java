package arith;

/** Arithmetic modulo q = 8380417. */
public final class ModArith {
    private ModArith() {
    }

    /** Montgomery reduction: for |a| < q * 2^31, returns r = a * 2^-32 mod q with -q < r < q. */
    public static int reduceModulo(long a) {
        int t = (int) a * 58728449;
        return (int) ((a - (long) t * 8380417) >> 32);
    }
}
