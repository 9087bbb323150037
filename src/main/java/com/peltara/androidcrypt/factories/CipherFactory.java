package com.peltara.androidcrypt.factories;

import com.peltara.androidcrypt.CryptException;
import com.peltara.androidcrypt.wrappers.CipherWrapper;

import javax.crypto.Cipher;

/**
 * Create a Cipher, wrapped in a CipherWrapper.
 *
 */
public final class CipherFactory {

    /**
     * Create a Cipher, wrapped in a CipherWrapper, from a transformation string eg
     * Cipher.getInstance() signature
     */
    public static CipherWrapper createCipher(String transformation) throws CryptException {
        try {
            Cipher cipher;
            // Accepts a Cipher.getInstance transformation string. The returned cipher is not
            // initialised and needs init before StreamEncryptor or StreamDecryptor can use it.
            cipher = Cipher.getInstance(transformation);
            return new CipherWrapper(cipher);
        } catch (Throwable t) {
            // Unknown algorithms or paddings surface as CryptException.
            throw new CryptException(t);
        }
    }
}
