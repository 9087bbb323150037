package app.lang;

/**
 * compareTo reports equality even when equals, inherited from Object, says two instances differ.
 */
public final class UShort implements Comparable<UShort> {
    // Holds no state, so all instances compare as equal.
    @Override
    public final int compareTo(UShort other) {
        return 0;
    }
}
