/*
 * Presents an InputStream as both a FilterInputStream and a DataInput by forwarding each
 * overridden call to a DataInputStream stacked on a CountingInputStream over the same source, so
 * bytes read through the adapter pass through the counter. Methods left to FilterInputStream, such
 * as available, still go to the raw source held by the superclass.
 */
package com.peltara.utils;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class DataInputAdapter extends FilterInputStream implements DataInput {
    public final DataInputStream dataStream;
    public final app.stream.CountingInputStream countingStream;

    public DataInputAdapter(InputStream stream) {
        super(stream);
        // The counting stream must exist before dataStream is built on it; both wrap the same
        // source given to super.
        countingStream = new app.stream.CountingInputStream(stream);
        dataStream = new DataInputStream(countingStream);
    }

    @Override
    public void close() throws IOException { dataStream.close(); }

    @Override
    public synchronized void mark(int i) { dataStream.mark(i); }

    @Override
    public boolean markSupported() { return dataStream.markSupported(); }

    @Override
    public int read() throws IOException { return dataStream.read(); }

    @Override
    public boolean readBoolean() throws IOException { return dataStream.readBoolean(); }

    @Override
    public byte readByte() throws IOException { return dataStream.readByte(); }

    @Override
    public char readChar() throws IOException { return dataStream.readChar(); }

    @Override
    public double readDouble() throws IOException { return dataStream.readDouble(); }

    @Override
    public float readFloat() throws IOException { return dataStream.readFloat(); }

    @Override
    public void readFully(byte[] bytes) throws IOException { dataStream.readFully(bytes); }

    @Override
    public int readInt() throws IOException { return dataStream.readInt(); }

    @Override
    @Deprecated
    public String readLine() throws IOException { return dataStream.readLine(); }

    @Override
    public long readLong() throws IOException { return dataStream.readLong(); }

    @Override
    public short readShort() throws IOException { return dataStream.readShort(); }

    @Override
    public String readUTF() throws IOException { return dataStream.readUTF(); }

    @Override
    public int readUnsignedByte() throws IOException { return dataStream.readUnsignedByte(); }

    @Override
    public int readUnsignedShort() throws IOException { return dataStream.readUnsignedShort(); }

    @Override
    public synchronized void reset() throws IOException { dataStream.reset(); }

    @Override
    public long skip(long l) throws IOException { return dataStream.skip(l); }

    /**
     * skipBytes keeps skipping until the count is reached or no progress is made, whereas skip
     * above makes a single attempt.
     */
    @Override
    public int skipBytes(int i) throws IOException { return dataStream.skipBytes(i); }

    @Override
    public int read(byte[] bytes) throws IOException { return dataStream.read(bytes); }

    @Override
    public void readFully(byte[] bytes, int offset, int length) throws IOException {
        dataStream.readFully(bytes, offset, length);
    }

    @Override
    public int read(byte[] bytes, int offset, int length) throws IOException {
        return dataStream.read(bytes, offset, length);
    }
}
