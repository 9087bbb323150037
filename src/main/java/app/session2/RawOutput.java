package app.session2;

import java.io.FilterOutputStream;
import java.io.OutputStream;

/** The stream under a compressed output, written as it is. */
public class RawOutput extends FilterOutputStream {

    public final StreamBuffer buffer;

    public RawOutput(OutputStream out, StreamBuffer buffer) {
        super(out);
        this.buffer = buffer;
    }
}
