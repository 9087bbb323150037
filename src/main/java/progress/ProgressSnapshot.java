package progress;

/**
 * One progress report of a download: the amount done out of the total.
 */
public final class ProgressSnapshot {
    public int progress;
    public int total;

    /** The amount done in whole percent of the total; 0 while the total is not known. */
    public final int percent() {
        return total <= 0 ? 0 : (int) (progress * 100L / total);
    }
}
