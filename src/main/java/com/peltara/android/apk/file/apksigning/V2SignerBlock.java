/*
 * Parses one signer record as three consecutive fields: a signed-data sub-buffer, a signatures
 * sub-buffer of id-value pairs, and the public key as a length-prefixed byte array.
 */
package com.peltara.android.apk.file.apksigning;

import java.nio.ByteBuffer;

public final class V2SignerBlock extends LengthPrefixedReader {
    public final IdValueBlock2 signatures;
    public final byte[] publicKey;
    public final V2SignedData signedData;

    public V2SignerBlock(ByteBuffer byteBuffer, int i,
            int i2) throws ApkSigningException {
        super(byteBuffer, i, i2);
        // Signed data comes first in the record, and the reader is sequential, so this order must
        // match the layout.
        V2SignedData v2SignedData = new V2SignedData(readBuffer());
        this.signedData = v2SignedData;
        this.signatures = new IdValueBlock2(readBuffer());
        byte[] bytes = readBytes();
        this.publicKey = bytes;
    }

    public final byte[] getPublicKey() {
        return this.publicKey;
    }

    public final IdValueBlock2 getSignatures() {
        return this.signatures;
    }

    public final V2SignedData getSignedData() {
        return this.signedData;
    }
}
