/*
 * Shared Range2 constants built once: 0 to 10000, -10000 to 10000, and -180 to 180. The last two
 * are centred on zero, as SymmetricScore requires.
 */
package face.scoring;

public final class Ranges {
    public static final Range2 angleRange;
    public static final Range2 positiveRange;
    public static final Range2 symmetricRange;

    static {
        Range2 range2 = new Range2(0.0, 10000.0);
        positiveRange = range2;
        Range2 range22 = new Range2(-10000.0, 10000.0);
        symmetricRange = range22;
        Range2 range23 = new Range2(-180.0, 180.0);
        angleRange = range23;
    }
}
