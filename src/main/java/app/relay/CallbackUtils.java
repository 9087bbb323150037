/*
 * Holds small static string and list helpers alongside two callbacks: accept logs a Boolean result
 * through VpnServiceController, and combine joins two Booleans with
 * SafeBrowsingInitializer.conjunction.
 */
package app.relay;

import com.peltara.safebrowsingcore.SafeBrowsingInitializer;
import com.peltara.vpncore.internal.VpnServiceController;

import app.util2.BinaryFunction;
import app.util2.Publisher;

import java.util.ArrayList;

public final class CallbackUtils implements BinaryFunction, Publisher {

    /**
     * Counts back from the end. For [a, b, c], offset 1 gives c and offset 2 gives b, while offset
     * 0 or an offset above the size throws IndexOutOfBoundsException.
     */
    public static Object lastItemAt(int offset, ArrayList list) {
        return list.get(list.size() - offset);
    }

    public static String appendClassName(Class type, StringBuilder builder, String suffix) {
        builder.append(type.getName());
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendExceptionDetails(Exception exception, String separator, StringBuilder builder) {
        builder.append(exception.getMessage());
        builder.append(separator);
        builder.append(exception.getCause());
        return builder.toString();
    }

    /**
     * Returns the builder rather than a String so callers can keep appending. For 5 with "n=" and
     * "!", it holds "n=5!".
     */
    public static StringBuilder buildString(int value, String prefix, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    @Override
    public void accept(Object o) {
        VpnServiceController.logResult((Boolean) o);
    }

    @Override
    public Object combine(Object o, Object o2) {
        return SafeBrowsingInitializer.conjunction((Boolean) o, (Boolean) o2);
    }

}
