/*
 * Wraps a byte array as a resource whose size is its length in bytes; recycling does nothing, so
 * the array stays held for as long as the wrapper is.
 */
package bytebuffer;

import session.StringResources;

import app.strings.NativeCore;

public final class ByteArrayResource implements StringResources<byte[]> {
    public final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        util.ConfigUtils.checkNotNull(bytes, NativeCore.d(1997742533));
        this.bytes = bytes;
    }

    @Override
    public final void recycle() {
    }

    @Override
    public final Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    public final Object get() {
        // Hands back the stored array itself, so callers see and can change the same bytes.
        return this.bytes;
    }

    @Override
    public final int getSize() {
        return this.bytes.length;
    }
}
