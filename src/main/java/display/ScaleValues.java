package display;

/**
 * The result group picked for display and its scale.
 */
public final class ScaleValues {
    public int index = -1;
    public int scale = 1;
}
