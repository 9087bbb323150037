/*
 * Parses one signer in a fixed order: length-prefixed signed data, minimum and maximum SDK ints,
 * length-prefixed signatures, then length-prefixed public key. Each read advances the shared
 * cursor, so the order of the reads must stay as it is.
 */
package com.peltara.android.apk.file.apksigning;

import java.nio.ByteBuffer;

public final class SignerBlock extends LengthPrefixedReader {

    public final V3SignedData signedData;
    public final int minSdkVersion;
    public final int maxSdkVersion;
    public final IdValueBlock2 signatures;
    public final byte[] publicKey;

    public SignerBlock(ByteBuffer byteBuffer, int bufferOffset, int length) throws ApkSigningException {
        super(byteBuffer, bufferOffset, length);
        this.signedData = new V3SignedData(readBuffer());
        minSdkVersion = readInt();
        maxSdkVersion = readInt();
        signatures = new IdValueBlock2(readBuffer());
        publicKey = readBytes();
    }

    public final V3SignedData getSignedData() {
        return signedData;
    }

    public final int getMaxSdkVersion() {
        return maxSdkVersion;
    }

    public final int getMinSdkVersion() {
        return minSdkVersion;
    }

    public final byte[] getPublicKey() {
        return publicKey;
    }

    public final IdValueBlock2 getSignatures() {
        return signatures;
    }
}
