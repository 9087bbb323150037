package app.lang;

/**
 * A sorted map keyed by this type holds at most one entry, since all keys compare equal.
 */
public final class UByte implements Comparable<UByte> {
    // Holds no state, so all instances compare as equal.
    @Override
    public final int compareTo(UByte other) {
        return 0;
    }
}
