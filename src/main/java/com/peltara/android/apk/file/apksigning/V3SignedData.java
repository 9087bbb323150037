/*
 * Reads a signed-data record in fixed order: digests, certificates, min SDK version, max SDK
 * version, then an additional-attributes block. The verifier checks the two versions against the
 * signer's own values and reads an optional lineage from the attributes.
 */
package com.peltara.android.apk.file.apksigning;

import java.nio.ByteBuffer;

public final class V3SignedData extends LengthPrefixedReader {
    public final IdValueBlock digests;
    public final CertificateBlock certificates;
    public final int minSdkVersion;
    public final int maxSdkVersion;
    public final ApkSigningBlock additionalAttributes;

    public V3SignedData(ByteBuffer byteBuffer) throws ApkSigningException {
        super(byteBuffer);
        this.digests = new IdValueBlock(readBuffer());
        this.certificates = new CertificateBlock(readBuffer());
        // The two ints sit between the certificate and attribute sections, so they must be read at
        // exactly this point.
        this.minSdkVersion = readInt();
        this.maxSdkVersion = readInt();
        this.additionalAttributes = new ApkSigningBlock(readBuffer());
    }

    public final ApkSigningBlock getAdditionalAttributes() {
        return this.additionalAttributes;
    }

    public final CertificateBlock getCertificates() {
        return this.certificates;
    }

    public final IdValueBlock getDigests() {
        return this.digests;
    }

    public final int getMaxSdkVersion() {
        return this.maxSdkVersion;
    }

    public final int getMinSdkVersion() {
        return this.minSdkVersion;
    }
}
