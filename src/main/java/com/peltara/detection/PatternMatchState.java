/*
 * Holds mutable progress for matching one HashedPattern: the pattern's bytes and length cached
 * once, a position, a count starting at 1 and lastMatch starting at -1.
 */
package com.peltara.detection;

/**
 * Internal state of pattern matching.
 */
public final class PatternMatchState {
    public final HashedPattern pattern;
    public final byte[] bytes;
    public final int length;
    public int position;
    public int count;
    public int lastMatch;

    public PatternMatchState(HashedPattern pattern, int position) {
        this.pattern = pattern;
        this.bytes = pattern.getBytes();
        this.position = position;
        this.length = bytes.length;
        this.count = 1;
        this.lastMatch = -1;
    }
}
