package app.lang;

/**
 * A TreeSet of these keeps only the first element added, since every comparison returns 0.
 */
public final class ULong implements Comparable<ULong> {
    // Holds no state, so all instances compare as equal.
    @Override
    public final int compareTo(ULong other) {
        return 0;
    }
}
