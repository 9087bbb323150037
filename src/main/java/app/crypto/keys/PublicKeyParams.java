/*
 * Holds key bytes and a KeyAlgorithm, giving KeyParams true; both the constructor and getEncoded
 * pass the bytes through ArrayUtils.copy.
 */
package app.crypto.keys;

import app.support.KeyParams;

import util.ArrayUtils;

public final class PublicKeyParams extends KeyParams {
    public final byte[] encodedKey;

    public PublicKeyParams(KeyAlgorithm type, byte[] keyBytes) {
        super(true, type);
        this.encodedKey = ArrayUtils.copy(keyBytes);
    }

    public final byte[] getEncoded() {
        return ArrayUtils.copy(this.encodedKey);
    }
}
