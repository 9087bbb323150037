package com.peltara.androidcommons.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The charsets the SDK encodes and decodes with.
 */
public final class LookoutCharsets {

    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private LookoutCharsets() {
    }
}
