package com.peltara.androidcrypt.wrappers;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.Cipher;

/**
 * This class wraps the methods of interest from the <code>javax.crypto.Cipher</code> class.
 */
public final class CipherWrapper {

    public final Cipher cipher;

    public CipherWrapper(Cipher cipher) {
        this.cipher = cipher;
    }

    /**
     * Wraps the <code>init(int opmode, Key key)</code> method from <code>Cipher</code>.
     */
    public final void init(int opmode, Key key) throws InvalidKeyException {
        this.cipher.init(opmode, key);
    }
}
