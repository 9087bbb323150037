/*
 * Describes int[] for LruArrayPool: four bytes per element, length read from the array, new int[]
 * allocation, and a tag used for its logging checks.
 */
package app.pool2;

import app.strings.NativeCore;

public final class IntArrayAdapter implements ArrayAdapter<int[]> {
    @Override
    public final String getTag() {
        return NativeCore.d(1965330298);
    }

    @Override
    public final int getElementSize() {
        return 4;
    }

    @Override
    public final int getLength(Object obj) {
        return ((int[]) obj).length;
    }

    @Override
    public final Object newArray(int length) {
        return new int[length];
    }
}
