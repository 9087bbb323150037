/*
 * Walks a buffer of concatenated extra-field records, each made of a 2-byte id, a 2-byte payload
 * length and the payload. Each record is returned as an ExtraField, or as an
 * ExtendedTimestampField for id 0x5455.
 */
package com.peltara.scan.file.zip;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Iterator;
import java.util.NoSuchElementException;

import com.peltara.utils.ByteUtils;
import app.strings.NativeCore;

public final class ExtraFields
{
    public static Iterator<ExtraField> iterate(ByteBuffer buf)
    {
        // A block longer than 65535 bytes cannot come from a 16-bit length field, so it yields no
        // records at all.
        return ( buf.remaining() > 65535 ) ? Collections.<ExtraField>emptyIterator() : new ExtraFieldIterator(buf);
    }

    public static final class ExtraFieldIterator implements Iterator<ExtraField>
    {
        public int off;
        public ByteBuffer buf;

        public ExtraFieldIterator(ByteBuffer buf)
        {
            this.off = 0;
            this.buf = buf;
        }

        @Override
        public final boolean hasNext()
        {
            // Indexes run from 0 to limit, ignoring the buffer's position. A record is offered
            // only when its 4 framing bytes and whole payload fit, so trailing partial bytes are
            // dropped: with limit 13 and a 5-byte payload at 0, the next record at 9 fits only
            // with length 0.
            return buf != null
                && ((off + 4) <= buf.limit())
                && ((off + 4 + ByteUtils.readUnsignedShortLE(buf, off + 2)) <= buf.limit());
        }

        @Override
        public final ExtraField next()
        {
            if (hasNext()) {
                int extra_code = ByteUtils.readUnsignedShortLE(buf, off);
                int data_len = ByteUtils.readUnsignedShortLE(buf, off + 2);

                ByteBuffer data = ByteUtils.sliceRange(buf, off, data_len + 4);
                off += data_len + 4;

                switch (extra_code) {
                    case 0x5455:
                        return new ExtendedTimestampField(data);
                    default:
                        return new ExtraField(data);
                }
            }

            // mark the iterator as exhausted
            buf = null;

            throw new NoSuchElementException();
        }

        @Override
        public final void remove()
        {
            throw new UnsupportedOperationException(NativeCore.decode(1446860254));
        }
    }

}
