package aspect;

/**
 * The ratio of a width to a height; two ratios compare by value, so 1600:1200 equals 4:3.
 */
public final class AspectRatio implements Comparable<AspectRatio> {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public int compareTo(AspectRatio other) {
        return Long.compare((long) width * other.height, (long) other.width * height);
    }
}
