package app.session2;

import java.io.IOException;
import java.io.OutputStream;

/**
 * An output stream that compresses what is written into a raw stream between a header and a
 * trailer that subclasses write (the gzip format's, for one).
 */
public abstract class CompressedOutput extends OutputStream {

    /** The stream that the header, the compressed data and the trailer go to. */
    public RawOutput raw;
    /** The compressing stream over raw. */
    public ChainedOutput chain;
    public boolean finished;
    private boolean headerWritten;

    public abstract void writeHeader() throws IOException;

    public abstract void writeTrailer() throws IOException;

    @Override
    public void write(int b) throws IOException {
        write(new byte[] {(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] buf, int offset, int length) throws IOException {
        if (!headerWritten) {
            headerWritten = true;
            writeHeader();
        }
        chain.write(buf, offset, length);
    }

    /** Writes v to raw, least significant byte first. */
    public void writeInt(int v) throws IOException {
        raw.write(v);
        raw.write(v >>> 8);
        raw.write(v >>> 16);
        raw.write(v >>> 24);
    }

    /** Ends the compressed data and writes the trailer. */
    public void finish() throws IOException {
        if (finished) {
            return;
        }
        if (!headerWritten) {
            headerWritten = true;
            writeHeader();
        }
        chain.finish();
        writeTrailer();
        raw.flush();
        finished = true;
    }

    @Override
    public void close() throws IOException {
        finish();
        raw.close();
    }
}
