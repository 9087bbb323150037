package prefixes;

import java.io.Serializable;
import java.util.Comparator;

import app.strings.NativeCore;

/**
 * Natural ordering with nulls first, plus bitwise prefix checks on Strings treated as runs of
 * 16-bit chars.
 */
public final class PrefixComparator implements Comparator, Serializable {

    /**
     *
     * @param firstLength The number of bits of the first string to compare (must be a multiple of 16)
     * @param secondLength The number of bits of the second string to compare (must be a multiple of 16)
     * @param first First string to compare
     * @param second Second string to compare
     * @return The index of the first bit that does not match, -1 if every compared character is '\0',
     * or -2 if the strings match.
     */
    public final int commonPrefixLength(final int firstLength, final int secondLength, final Object first, final Object second) {
        final String firstStr = (String) first;
        final String secondStr = (String) second;
        {
            // Lengths are in bits and must cover whole chars, so 32 is accepted and 20 throws.
            if ((firstLength % Character.SIZE != 0) || (secondLength % Character.SIZE != 0)) {
                throw new IllegalArgumentException(NativeCore.d(970412492));
            }
        }
        final int firstChars = firstLength / Character.SIZE;
        final int secondChars = secondLength / Character.SIZE;
        final int maxLen = Math.max(firstChars, secondChars);
        boolean isEmpty = true;
        for (int i = 0; i < maxLen; ++i) {
            // Positions past a string's length count as '\0'. charAt still throws if a length in
            // bits runs past the real String, and a null second string reads as all '\0'.
            final char c1 = i < firstChars ? firstStr.charAt(i) : '\0';
            final char c2 = (secondStr != null && i < secondChars) ? secondStr.charAt(i) : '\0';
            if (c1 != c2) {
                final char xor = (char) (c1 ^ c2);
                // A char xor widened to int has at least 16 leading zeros, hence the -16. E.g.
                // i=1, xor=0x0001: 16-16+31 = 31, the last bit of the second char.
                return (i * Character.SIZE - Character.SIZE) + Integer.numberOfLeadingZeros(xor);
            }
            isEmpty = isEmpty && (c1 == '\0');
        }
        // Both lengths zero also gives -1, since no char was compared.
        return isEmpty ? -1 : -2;
    }

    public final boolean isPrefix(final int prefixLength, final Object prefix, final Object postfix) {
        final String prefixStr = (String) prefix;
        final String postfixStr = (String) postfix;
        {
            if ((prefixLength % Character.SIZE != 0)) {
                throw new IllegalArgumentException(NativeCore.d(865703203));
            }
        }
        // Throws StringIndexOutOfBoundsException if prefixLength covers more chars than prefixStr
        // holds.
        final String prefixSubstring = prefixStr.substring(0, prefixLength / Character.SIZE);
        return postfixStr.startsWith(prefixSubstring);
    }

    @Override
    @SuppressWarnings("unchecked")
    public final int compare(final Object a, final Object b) {
        // null sorts before any other value
        if (a == null) {
            if (b == null) {
                return 0;
            }
            return -1;
        } else if (b == null) {
            return 1;
        } else {
            // Throws ClassCastException if a is not Comparable.
            return ((Comparable<Object>) a).compareTo(b);
        }
    }

}
