/*
 * Adds a list's hash to a running hash, then scales the sum by the multiplier.
 */
package com.peltara.bluffdale.messages.presence;

import java.util.List;

public final class ListHashUtil {
    public static int hashList(int result, List<?> list, int multiplier) {
        return (list.hashCode() + result) * multiplier;
    }
}
