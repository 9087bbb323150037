/*
 * Wraps a DataInputStream as a DataInput. Each typed read delegates to the stream and catches only
 * EOFException, returning a fixed value in its place. Any other IOException still propagates, and
 * skipBytes and close pass straight through.
 */
package com.peltara.android.xml;

import java.io.Closeable;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Arrays;

import app.strings.H_2;

// Answers reads past the end with zero or default values
public final class SafeDataInput implements DataInput, Closeable
{

    /**
     * Public, so callers can read from the stream directly and bypass the substitutions.
     */
    public final DataInputStream dataStream;

    public SafeDataInput(DataInputStream stream)
    {
        // The wrapper takes over the stream: closing the wrapper closes it.
        dataStream = stream;
    }

    @Override
    public final void close()
        throws IOException
    {
        dataStream.close();
    }

    @Override
    public final boolean readBoolean()
        throws IOException
    {
        try
        {
            return dataStream.readBoolean();
        }
        catch(EOFException ex)
        {
            return false;
        }
    }

    @Override
    public final byte readByte()
        throws IOException
    {
        try
        {
            return dataStream.readByte();
        }
        catch(EOFException ex)
        {
            return 0;
        }
    }

    @Override
    public final char readChar()
        throws IOException
    {
        try
        {
            return dataStream.readChar();
        }
        catch(EOFException ex)
        {
            return '\0';
        }
    }

    @Override
    public final double readDouble()
        throws IOException
    {
        try
        {
            return dataStream.readDouble();
        }
        catch(EOFException ex)
        {
            return 0.0D;
        }
    }

    @Override
    public final float readFloat()
        throws IOException
    {
        try
        {
            return dataStream.readFloat();
        }
        catch(EOFException ex)
        {
            return 0.0F;
        }
    }

    @Override
    public final void readFully(byte b[])
        throws IOException
    {
        try
        {
            dataStream.readFully(b);
        }
        catch(EOFException ex)
        {
            // Any bytes already copied before the end are overwritten, so the whole array reads as
            // zero.
            Arrays.fill(b, (byte)0);
        }
    }

    @Override
    public final void readFully(byte b[], int off, int len)
        throws IOException
    {
        try
        {
            dataStream.readFully(b, off, len);
        }
        catch(EOFException ex)
        {
            // Only the requested range is zeroed; bytes of b outside off to off+len keep their
            // contents.
            Arrays.fill(b, off, off + len, (byte)0);
        }
    }

    @Override
    public final int readInt()
        throws IOException
    {
        try
        {
            // If the stream ends after one to three of the four bytes, those bytes stay consumed
            // and 0 is returned. A caller cannot tell this case from a stored zero.
            return dataStream.readInt();
        }
        catch(EOFException ex)
        {
            return 0;
        }
    }

    @Override
    public final String readLine()
        throws IOException
    {
        try
        {
            return dataStream.readLine();
        }
        catch(EOFException ex)
        {
            return H_2.d(1880141787);
        }
    }

    @Override
    public final long readLong()
        throws IOException
    {
        try
        {
            return dataStream.readLong();
        }
        catch(EOFException ex)
        {
            return 0L;
        }
    }

    @Override
    public final short readShort()
        throws IOException
    {
        try
        {
            return dataStream.readShort();
        }
        catch(EOFException ex)
        {
            return 0;
        }
    }

    @Override
    public final String readUTF()
        throws IOException
    {
        try
        {
            return dataStream.readUTF();
        }
        catch(EOFException ex)
        {
            // A malformed encoding raises UTFDataFormatException, which is not an EOFException and
            // so is not caught here.
            return H_2.d(1603874711);
        }
    }

    @Override
    public final int readUnsignedByte()
        throws IOException
    {
        try
        {
            return dataStream.readUnsignedByte();
        }
        catch(EOFException ex)
        {
            return 0;
        }
    }

    @Override
    public final int readUnsignedShort()
        throws IOException
    {
        try
        {
            return dataStream.readUnsignedShort();
        }
        catch(EOFException ex)
        {
            return 0;
        }
    }

    @Override
    public final int skipBytes(int n)
        throws IOException
    {
        // No substitution here: near the end of the stream fewer than n bytes may be skipped, and
        // the returned count shows how many.
        return dataStream.skipBytes(n);
    }
}
