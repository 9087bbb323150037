/*
 * Gives out a ByteBuffer rewound to position zero on every request, so repeated reads all start at
 * the first byte. The nested factory builds one rewinder per buffer for the ByteBuffer data class.
 */
package bytebuffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class ByteBufferFetcher implements DataRewinder {
    public final ByteBuffer buffer;

    public ByteBufferFetcher(ByteBuffer byteBuffer) {
        this.buffer = byteBuffer;
    }

    @Override
    public final Object rewindAndGet() throws IOException {
        // Rewind to the start before handing out the buffer
        ((Buffer) buffer).position(0);
        // Only the position moves; the limit is untouched, and the same buffer object is returned
        // on every call.
        return this.buffer;
    }

    @Override
    public final void cleanup() {
    }

    public final static class ByteBufferFetcherFactory implements DataRewinder.Factory {
        @Override
        public final Class<ByteBuffer> getDataClass() {
            return ByteBuffer.class;
        }

        @Override
        public final DataRewinder build(Object obj) {
            // Any object that is not a ByteBuffer fails here with a ClassCastException.
            return new ByteBufferFetcher((ByteBuffer) obj);
        }
    }
}
