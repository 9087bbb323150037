/*
 * Mutable holder of a size plus float and long arrays.
 */
package app.compat;

public final class ArrayState {
    public int size;

    public float[] floatValues;

    public long[] longValues;
}
