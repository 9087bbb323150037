package streams;

import java.io.ByteArrayOutputStream;

/** A byte array output stream whose written bytes are read back with getBytes(). */
public final class ByteArrayStream extends ByteArrayOutputStream {

    public ByteArrayStream(int size) {
        super(size);
    }

    public byte[] getBytes() {
        return toByteArray();
    }
}
