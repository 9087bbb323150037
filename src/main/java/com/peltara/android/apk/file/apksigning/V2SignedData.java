/*
 * Splits a signed-data record into three consecutive length-prefixed sections read in this order:
 * a digest id-value block, a certificate block, and an ApkSigningBlock that is parsed but not
 * kept.
 */
package com.peltara.android.apk.file.apksigning;

import java.nio.ByteBuffer;

public final class V2SignedData extends LengthPrefixedReader {
    public final IdValueBlock digests;
    public final CertificateBlock certificates;

    public V2SignedData(ByteBuffer byteBuffer) throws ApkSigningException {
        super(byteBuffer);
        this.digests = new IdValueBlock(readBuffer());
        this.certificates = new CertificateBlock(readBuffer());
        new ApkSigningBlock(readBuffer());
    }

    public final CertificateBlock getCertificates() {
        return this.certificates;
    }

    public final IdValueBlock getDigests() {
        return this.digests;
    }
}
