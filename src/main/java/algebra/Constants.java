/*
 * Holds the int constant ZERO, set in a static block that also builds four small BigInteger
 * values.
 */
package algebra;

import java.math.BigInteger;

public final class Constants {
    public static final int ZERO;

    static {
        ZERO = 0;
        BigInteger.valueOf(0L);
        BigInteger.valueOf(1L);
        BigInteger.valueOf(2L);
        BigInteger.valueOf(4L);
    }
}
