package com.peltara.bluffdale.messages.presence;

import app.interop.HashCombiner;

public final class HashUtil {
    /**
     * The argument order differs from hashMix's own order of result, multiplier, field.
     */
    public static int hashField(String field, int result, int multiplier) {
        return HashCombiner.appendArray(result, multiplier, field);
    }
}
