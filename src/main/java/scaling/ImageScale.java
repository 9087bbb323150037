package scaling;

/**
 * The factor that brings an image's longer side to a target length, e.g. 1280 / 1920 = 0.667.
 */
public final class ImageScale extends Number {
    private final double value;

    public ImageScale(int targetLength, int sourceLength) {
        this.value = targetLength / (double) sourceLength;
    }

    @Override
    public int intValue() {
        return (int) value;
    }

    @Override
    public long longValue() {
        return (long) value;
    }

    @Override
    public float floatValue() {
        return (float) value;
    }

    @Override
    public double doubleValue() {
        return value;
    }
}
