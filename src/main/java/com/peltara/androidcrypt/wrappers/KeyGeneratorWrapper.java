package com.peltara.androidcrypt.wrappers;

import javax.crypto.KeyGenerator;

/**
 * This class wraps an instance of the <code>javax.crypto.KeyGenerator</code> class.
 */
public final class KeyGeneratorWrapper {

    public final KeyGenerator generator;

    public KeyGeneratorWrapper(KeyGenerator generator) {
        this.generator = generator;
    }
}
