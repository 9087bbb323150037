/*
 * Reads one signer record: a header block, one skipped int, a type and a byte value.
 */
package com.peltara.android.apk.file.apksigning;

import java.nio.ByteBuffer;

public final class SignerEntry extends LengthPrefixedReader {
    /**
     * Field initializers run right after super returns and before the constructor body, so the
     * header buffer is read first, then the skipped int, type and value.
     */
    public final CertificateBlock2 header = new CertificateBlock2(this.readBuffer());
    public final int type;
    public final byte[] value;

    public SignerEntry(ByteBuffer buffer) throws ApkSigningException {
        super(buffer);
        this.readInt();
        this.type = this.readInt();
        this.value = this.readBytes();
    }

    public final int getType() {
        return this.type;
    }

    public final byte[] getValue() {
        return this.value;
    }

    public final CertificateBlock2 getHeader() {
        return this.header;
    }
}
