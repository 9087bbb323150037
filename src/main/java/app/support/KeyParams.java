package app.support;

import app.crypto.keys.KeyAlgorithm;

/**
 * Base of the encoded key parameters: whether the key is the public half, and its algorithm.
 */
public abstract class KeyParams {
    public final boolean publicKey;
    public final KeyAlgorithm type;

    protected KeyParams(boolean publicKey, KeyAlgorithm type) {
        this.publicKey = publicKey;
        this.type = type;
    }
}
