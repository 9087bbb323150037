/*
 * Decodes a sequence of length-prefixed sub-buffers, each holding repeated pairs of an int id and
 * an int-length value, into an ordered id list and an id-to-bytes map.
 */
package com.peltara.android.apk.file.apksigning;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class IdValueBlock2 extends LengthPrefixedReader {
    public final LinkedHashMap<Integer, byte[]> values;
    public final ArrayList ids;

    public IdValueBlock2(ByteBuffer byteBuffer) throws ApkSigningException {
        super(byteBuffer);
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        ArrayList arrayList = new ArrayList();
        // Each pass consumes one length-prefixed sub-buffer until the inherited position reaches
        // the record length.
        while (this.position < this.length) {
            ByteBuffer readBuffer = readBuffer();
            // Entries are an int id followed by a length-prefixed value
            while (readBuffer.hasRemaining()) {
                int i = readBuffer.getInt();
                // The id list keeps every occurrence in read order, including duplicates.
                arrayList.add(Integer.valueOf(i));
                int length = readBuffer.getInt();
                // Rejects a negative length or one past the sub-buffer's end before allocating,
                // e.g. length 12 with 8 bytes remaining.
                if (length < 0 || length > readBuffer.remaining()) {
                    throw new ApkSigningException("Invalid value length: " + length);
                }
                byte[] value = new byte[length];
                readBuffer.get(value);
                // The map keeps one entry per id, and the unconditional put below runs every time,
                // so a repeated id ends up with its last value.
                if (!linkedHashMap.containsKey(Integer.valueOf(i))) {
                    linkedHashMap.put(Integer.valueOf(i), value);
                }
                linkedHashMap.put(Integer.valueOf(i), value);
            }
        }
        this.values = linkedHashMap;
        this.ids = arrayList;
    }

    public final ArrayList getIds() {
        return this.ids;
    }

    public final LinkedHashMap<Integer, byte[]> getValues() {
        return this.values;
    }
}
