/*
 * Holds the digest attribute value and the per-algorithm digest bytes for one manifest section.
 */
package com.peltara.jar;

import java.util.HashMap;

public final class JarDigestEntry {
    public final String name;
    public final HashMap digests;

    public JarDigestEntry(String string, HashMap hashMap) {
        name = string;
        digests = hashMap;
    }
}
