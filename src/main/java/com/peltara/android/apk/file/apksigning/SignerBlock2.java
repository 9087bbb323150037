/*
 * Skips one leading int, then turns each remaining length-prefixed buffer into a SignerEntry, kept
 * in read order in items.
 */
package com.peltara.android.apk.file.apksigning;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class SignerBlock2 extends LengthPrefixedReader {
    public final ArrayList items = new ArrayList();

    public SignerBlock2(ByteBuffer buffer) throws ApkSigningException {
        super(buffer);
        this.readInt();
        while (this.position < this.length) {
            items.add(new SignerEntry(this.readBuffer()));
        }
    }

    public final ArrayList getItems() {
        return this.items;
    }
}
