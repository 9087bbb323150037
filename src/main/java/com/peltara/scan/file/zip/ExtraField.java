/*
 * Holds one raw extra-field record, a buffer beginning with its 2-byte id and 2-byte length.
 * Prints both with a hex dump of the block ByteUtils.trimFraming returns.
 */
package com.peltara.scan.file.zip;

import java.nio.ByteBuffer;

import com.peltara.utils.ByteUtils;
import app.strings.NativeCore;

public class ExtraField
{
    public final ByteBuffer data;

    public ExtraField(ByteBuffer buf)
    {
        this.data = buf;
    }

    @Override
    public String toString()
    {
        ByteBuffer block = ByteUtils.trimFraming(data);

        return String.format(NativeCore.decode(1146799469),
            ByteUtils.readUnsignedShortLE(data, 0),
            ByteUtils.readUnsignedShortLE(data, 2),
            ByteUtils.hexDump(block, block.limit()));
    }
}
