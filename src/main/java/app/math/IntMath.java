package app.math;

/**
 * Integer layout arithmetic of the capture screen's button row.
 */
public final class IntMath {
    private IntMath() {
    }

    /**
     * The width that count items take when the row's base width (the items' own widths) gets one
     * gap for each item but the given number left out: base + (count - less) * gap, never below 0.
     */
    public static int spanWidth(int count, int less, int gap, int base) {
        return Math.max(0, base + (count - less) * gap);
    }
}
