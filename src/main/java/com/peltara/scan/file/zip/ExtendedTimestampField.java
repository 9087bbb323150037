/*
 * Decodes an extended timestamp extra field: after the 4-byte id and length framing comes a flags
 * byte. Then, for each of the bits 1, 2 and 4 that is set, there is one 4-byte little-endian Unix
 * time in seconds, in that order: modification, access and creation.
 */
package com.peltara.scan.file.zip;

import java.nio.ByteBuffer;
import java.util.Date;

import com.peltara.utils.ByteUtils;
import app.strings.NativeCore;

public final class ExtendedTimestampField extends ExtraField
{
    public Date modificationTime = null;
    public Date accessTime = null;
    public Date createTime = null;

    public ExtendedTimestampField(ByteBuffer buf)
    {
        super(buf);
        int b = ByteUtils.readUnsignedShortLE(buf, 2) >= 1 ? buf.get(4) : 0;
        // off is both the payload-relative end of the bytes used so far and, because of the 4-byte
        // framing, the buffer index of the next time. With length 9 and flags 3, both times fit
        // and are read at indexes 5 and 9; with length 5, only the modification time is set and
        // access stays null.
        int off = 1;
        if ((b & 1) != 0) {
            int codeLen = ByteUtils.readUnsignedShortLE(buf, 2);
            if (off + 4 <= codeLen) {
                off += 4;
                long unixTime = ByteUtils.readIntLE(buf, off);
                // The seconds are widened to long before multiplying by 1000, so the millisecond
                // value cannot overflow an int.
                modificationTime = new Date(unixTime * 1000);
            }
        }
        if ((b & 2) != 0) {
            int codeLen = ByteUtils.readUnsignedShortLE(buf, 2);
            if (off + 4 <= codeLen) {
                off += 4;
                long unixTime = ByteUtils.readIntLE(buf, off);
                accessTime = new Date(unixTime * 1000);
            }
        }
        if ((b & 4) != 0) {
            int codeLen = ByteUtils.readUnsignedShortLE(buf, 2);
            if (off + 4 <= codeLen) {
                off += 4;
                long unixTime = ByteUtils.readIntLE(buf, off);
                createTime = new Date(unixTime * 1000);
            }
        }
    }

    @Override
    public String toString()
    {
        ByteBuffer block = ByteUtils.trimFraming(data);
        return String.format(NativeCore.decode(421594512),
            ByteUtils.readUnsignedShortLE(data, 0),
            ByteUtils.readUnsignedShortLE(data, 2),
            modificationTime, accessTime ,createTime,
            ByteUtils.hexDump(block, block.limit()));
    }
}
