/*
 * Describes byte[] for LruArrayPool: one byte per element, length read from the array, new byte[]
 * allocation, and a tag used for its logging checks.
 */
package app.pool2;

import app.strings.NativeCore;

public final class ByteArrayAdapter implements ArrayAdapter<byte[]> {
    @Override
    public final String getTag() {
        return NativeCore.d(436772217);
    }

    @Override
    public final int getElementSize() {
        return 1;
    }

    @Override
    public final int getLength(Object obj) {
        return ((byte[]) obj).length;
    }

    @Override
    public final Object newArray(int length) {
        return new byte[length];
    }
}
