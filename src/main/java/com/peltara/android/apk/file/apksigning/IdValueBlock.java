/*
 * Reads a length-prefixed block whose inner buffers hold repeated id, length and value records,
 * exposing every id in read order and the first value seen for each id.
 */
package com.peltara.android.apk.file.apksigning;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class IdValueBlock extends LengthPrefixedReader {
    public final LinkedHashMap<Integer, byte[]> valuesById;
    public final ArrayList ids;

    public IdValueBlock(ByteBuffer buffer) throws ApkSigningException {
        super(buffer);
        LinkedHashMap entries = new LinkedHashMap();
        ArrayList ids = new ArrayList();
        while (this.position < this.length) {
            ByteBuffer buf = this.readBuffer();
            while (buf.hasRemaining()) {
                int id = buf.getInt();
                ids.add(id);
                int valueLength = buf.getInt();
                // A negative length, or one past the buffer's end, is rejected before allocation;
                // fewer than four bytes left for an id or length makes getInt throw
                // BufferUnderflowException.
                if (valueLength < 0 || valueLength > buf.remaining()) {
                    throw new ApkSigningException("Invalid value length " + valueLength + ", remaining " + buf.remaining());
                }
                byte[] value = new byte[valueLength];
                buf.get(value);
                // Duplicates stay in ids but not in valuesById: records (7,a) then (7,b) give ids
                // [7, 7] and valuesById {7=a}.
                if (!entries.containsKey(id)) {
                    entries.put(id, value);
                }
            }
        }
        this.valuesById = entries;
        this.ids = ids;
    }

    public final ArrayList getIds() {
        return this.ids;
    }

    public final LinkedHashMap<Integer, byte[]> getValuesById() {
        return this.valuesById;
    }
}
