package app.units;

/**
 * A rate held as a double: SyncThrottler reads its value as credit gained per millisecond.
 */
public final class PositiveDouble {
    public final double value;

    public PositiveDouble(double value) {
        this.value = value;
    }
}
