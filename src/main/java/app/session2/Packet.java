package app.session2;

/**
 * One frame of the session: its type byte, its flag bits (the low bits of the type for the
 * frames that carry them), and how it is written to and read from a DataStream. writeTo writes
 * the type byte and the frame's fields; readFrom reads the fields that follow the type byte.
 * Each frame overrides both.
 */
public abstract class Packet {

    public int type;
    public int flags;

    public abstract void writeTo(DataStream out);

    public abstract void readFrom(DataStream in);

    /** Whether the frame's length follows from its type alone (padding runs as far as it goes). */
    public boolean isFixedSize() {
        return true;
    }
}
