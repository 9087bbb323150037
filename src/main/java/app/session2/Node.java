package app.session2;

import java.io.Closeable;
import java.io.IOException;

/**
 * One device-data entry that the engine sends: its name, value, kind and flags, with the streams
 * it was read through (closed when the SDK cleans up).
 */
public class Node implements Cloneable {

    public String name;
    public String value;
    public int kind;
    public int flags;
    public final Stream reader = new Stream();
    public final Stream writer = new Stream();

    public Node(String name, String value, int kind, int flags) {
        this.name = name;
        this.value = value;
        this.kind = kind;
        this.flags = flags;
    }

    @Override
    public Object clone() {
        return new Node(name, value, kind, flags);
    }

    /** A stream end of an entry; closing it closes what it was opened on, if anything. */
    public static final class Stream {
        public Closeable target;

        public void close() {
            if (target != null) {
                try {
                    target.close();
                } catch (IOException ignored) {
                }
                target = null;
            }
        }
    }
}
