/*
 * String and arithmetic helpers, plus two callbacks. One rethrows a given IOException, and the
 * other combines two Booleans through the safe-browsing module's conjunction.
 */
package app.compat;

import app.util2.BinaryFunction;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;

import org.apache.commons.io.function.IOConsumer;

import java.io.IOException;

public final class StringConcatHelper implements BinaryFunction, IOConsumer {
    /**
     * Multiplies before dividing, with int division that truncates. For example, (10*3)/4 + 1 = 7
     * + 1 = 8. The product is computed in int and wraps past its range.
     */
    public static int scaleAndOffset(int base, int multiplier, int divisor, int offset) {
        return (base * multiplier) / divisor + offset;
    }

    public static String concatWithChar(String firstPart, Object value, char suffix) {
        return new StringBuilder(firstPart).append(value).append(suffix).toString();
    }

    public static String appendLongAndString(StringBuilder builder, long value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder concatFive(String s1, String s2, String s3, String s4, String s5) {
        return new StringBuilder(s1).append(s2).append(s3).append(s4).append(s5);
    }

    @Override
    public void accept(Object exception) throws IOException {
        // The argument must be an IOException, otherwise the cast throws ClassCastException.
        throw ((IOException) exception);
    }

    @Override
    public Object apply(Object first, Object second) {
        return SafeBrowsingInitializer.conjunctionOf((Boolean) first, (Boolean) second);
    }
}
