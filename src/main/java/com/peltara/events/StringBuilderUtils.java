/*
 * Replaces a range of a StringBuilder in place, appends one character and returns the resulting
 * text.
 */
package com.peltara.events;

public final class StringBuilderUtils {
    public static String replaceAndAppend(StringBuilder stringBuilder, int beg, int end, String substring, char character) {
        return stringBuilder.replace(beg, end, substring).append(character).toString();
    }
}
