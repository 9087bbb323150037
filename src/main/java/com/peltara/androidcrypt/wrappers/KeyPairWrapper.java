package com.peltara.androidcrypt.wrappers;

import java.security.KeyPair;

/**
 * This class wraps an instance of the <code>java.security.KeyPair</code> class.
 */
public final class KeyPairWrapper {

    public final KeyPair keyPair;

    public KeyPairWrapper(KeyPair keyPair) {
        this.keyPair = keyPair;
    }
}
