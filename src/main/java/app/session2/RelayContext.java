package app.session2;

/** One side of a relay: the bytes it has received, and where bytes written to it go. */
public class RelayContext {

    public ByteArrays buffer = new ByteArrays();

    public void write(byte[] data) {
        buffer.add(data);
    }
}
