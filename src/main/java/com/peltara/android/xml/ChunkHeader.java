package com.peltara.android.xml;

import java.io.DataInput;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

import com.peltara.utils.ByteUtils;
import com.peltara.utils.DataInputAdapter;

import app.strings.H_2;

public final class ChunkHeader
{

    public ChunkHeader()
    {
        type = 0;
        headerSize = 0;
        size = 0L;
    }

    public final int getHeaderSize()
    {
        return headerSize;
    }

    @Override
    public final String toString()
    {
        return String.format(H_2.d(161596727), new Object[] {
            Integer.valueOf(type), Integer.valueOf(headerSize), Long.valueOf(size)
        });
    }

    public final void readChunk(DataInputAdapter stream)
        throws IOException
    {
        // Fields are stored little-endian; the mask keeps them unsigned, so bytes ff ff give
        // 65535, not -1.
        type = ByteUtils.swapShort(stream.dataStream.readShort()) & 65535;
        headerSize = ByteUtils.swapShort(stream.dataStream.readShort()) & 65535;
        // Masking to 32 bits keeps sizes of 2^31 and above positive.
        long remaining = (long)ByteUtils.reverseInt(stream.dataStream.readInt()) & 0xffffffffL;
        size = remaining;
        if(type == 0)
        {
            // Skips the rest of the empty chunk in int-sized steps, then reads the next header
            int skipped = headerSize;
            while(true)
            {
                remaining -= (long)skipped;
                if(remaining <= 0x7fffffffL)
                    break;
                // skipBytes takes an int, so sizes above Integer.MAX_VALUE are skipped in steps of
                // at most that size.
                skipped = stream.dataStream.skipBytes(Integer.MAX_VALUE);
            }
            // skipBytes may skip fewer bytes than asked, so it is repeated until the chunk is
            // consumed.
            for(; remaining > 0L; remaining -= (long)stream.dataStream.skipBytes((int)remaining)) { }
            readChunk(stream);
            return;
        }
        // Stops at a type 1 chunk with a 28-byte header, any other header makes it read the next one
        if(type == 1)
        {
            if(headerSize == 28)
            {
                // Only a size below 28 can throw here, and only for a type listed in VALID_TYPES.
                if(headerSize > size && VALID_TYPES.contains(Short.valueOf((short)type)))
                    throw new ResourceParseException(String.format(H_2.d(826004518), new Object[] {
                        Integer.valueOf(headerSize), Long.valueOf(size)
                    }));
                return;
            }
        }
        readChunk(stream);
    }

    public final void readHeader(DataInput stream, boolean skipEmpty)
        throws IOException
    {
        type = ByteUtils.swapShort(stream.readShort()) & 65535;
        headerSize = ByteUtils.swapShort(stream.readShort()) & 65535;
        // With skipEmpty, the next four bytes after a type 0 header are read as the real type and
        // header size.
        if(type == 0 && skipEmpty)
        {
            type = ByteUtils.swapShort(stream.readShort()) & 65535;
            headerSize = ByteUtils.swapShort(stream.readShort()) & 65535;
        }
        size = (long)ByteUtils.reverseInt(stream.readInt()) & 0xffffffffL;
        // A header larger than its chunk throws only for listed types; other types pass unchecked.
        if(headerSize > size && VALID_TYPES.contains(Short.valueOf((short)type)))
            throw new ResourceParseException(String.format(H_2.d(653913971), new Object[] {
                Integer.valueOf(headerSize), Long.valueOf(size)
            }));
        else
            return;
    }

    public static final HashSet<Short> VALID_TYPES;
    public int type;
    public int headerSize;
    public long size;

    static 
    {
        // Only chunks of these types are checked for a header larger than the chunk.
        VALID_TYPES = new HashSet<>(Arrays.asList(new Short[] {
            Short.valueOf((short)3), Short.valueOf((short)1), Short.valueOf((short)384), Short.valueOf((short)256), Short.valueOf((short)257), Short.valueOf((short)258), Short.valueOf((short)259), Short.valueOf((short)260), Short.valueOf((short)513), Short.valueOf((short)514), 
            Short.valueOf((short)515)
        }));
    }
}
