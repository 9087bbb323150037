/*
 * Returns i minus one, throwing NullPointerException when i is zero.
 */
package com.peltara.newsroom;

public final class IndexHelper {
    public static final int decrement(int i) {
        if (true ^ (i == 0)) {
            return i - 1;
        }
        throw null;
    }
}
