/*
 * Holds key bytes passed through ArrayUtils.copy with a KeyAlgorithm, giving KeyParams false where
 * PublicKeyParams gives true.
 */
package app.crypto.keys;

import app.support.KeyParams;

import util.ArrayUtils;

public final class PrivateKeyParams extends KeyParams {
    public final byte[] encodedKey;

    public PrivateKeyParams(KeyAlgorithm type, byte[] keyBytes) {
        super(false, type);
        this.encodedKey = ArrayUtils.copy(keyBytes);
    }
}
