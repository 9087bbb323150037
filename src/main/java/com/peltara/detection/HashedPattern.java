/*
 * Pairs a pattern's bytes with a hash computed once at construction by a BuzHash over the given
 * window. It also carries the assertion definitions attached to the pattern. The precomputed hash
 * is the hashCode and the value PatternTable uses to place the pattern.
 */
package com.peltara.detection;

import com.peltara.utils.Pattern;
import com.peltara.utils.ByteUtils;
import com.peltara.utils.BuzHash;

import java.util.Arrays;

/**
 * Pre-hashed version of a pattern.
 */
public final class HashedPattern extends Pattern {
    public final byte[] bytes;
    public final int hash;

    /**
     * Left null by the constructor and assigned afterwards by the owning table. equals compares it
     * element by element with AssertionDefinition.equals.
     */
    public AssertionDefinition[] assertionDefinitions;

    public HashedPattern(byte[] bytes, int window) {
        this.bytes = bytes;
        BuzHash bh = new BuzHash(window);
        this.hash = bh.update(bytes, 0);
    }

    @Override
    public final byte[] getBytes() {
        return bytes;
    }

    @Override
    public final boolean equals(Object o) {
        if ((o instanceof HashedPattern)) {
            HashedPattern other = (HashedPattern) o;
            return Arrays.equals(this.bytes, other.bytes) && this.hash == other.hash &&
                    Arrays.equals(this.assertionDefinitions, other.assertionDefinitions);
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return ByteUtils.hexDump(bytes, bytes.length, bytes.length, true);
    }
}
