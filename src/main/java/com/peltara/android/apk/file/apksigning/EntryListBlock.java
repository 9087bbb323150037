/*
 * Lazily parses a length-prefixed list of size-prefixed entries into V2SignerBlock objects and
 * caches the list. The first getEntries call advances the reader, and later calls return the
 * cached list without reading again.
 */
package com.peltara.android.apk.file.apksigning;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class EntryListBlock extends LengthPrefixedReader {
    public ArrayList entries;
    public boolean parsed = false;

    public EntryListBlock(ByteBuffer byteBuffer, int bufferOffset, int length) {
        super(byteBuffer, bufferOffset, length);
    }

    public final List<V2SignerBlock> getEntries() throws ApkSigningException {
        if (!this.parsed) {
            ArrayList<V2SignerBlock> arrayList = new ArrayList();
            ByteBuffer listBuffer = this.readBuffer();
            // Each entry is a 4-byte size followed by that many bytes. A negative size, or one
            // past the list's end, throws ApkSigningException.
            while (listBuffer.hasRemaining()) {
                int size = listBuffer.getInt();
                if (size < 0 || size > listBuffer.remaining()) {
                    throw new ApkSigningException("Invalid signer size: " + size);
                }
                int finalPosition = listBuffer.position() + size;
                arrayList.add(new V2SignerBlock(listBuffer, listBuffer.position(), size));
                // The cursor jumps to the declared end of the entry, whatever the entry's
                // constructor read.
                listBuffer.position(finalPosition);
            }
            entries = arrayList;
            parsed = true;
        }
        return entries;
    }
}
