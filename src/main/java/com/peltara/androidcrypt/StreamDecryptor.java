/*
 * Decrypts a whole byte array in one call by reading it through a CipherInputStream built on the
 * wrapper's Cipher, which must already be initialised for decryption. Any failure surfaces as
 * CryptException.
 */
package com.peltara.androidcrypt;

import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcrypt.wrappers.CipherWrapper;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

/**
 * StreamDecryptor class.
 *
 */
public final class StreamDecryptor {
    /**
     * Decrypt, byte[] to byte[], with the provided CipherWrapper.
     * Use CipherFactory.createCipher() to instantiate
     */
    public static byte[] decrypt(byte[] cipherTextBytes, CipherWrapper cipherWrapper) throws CryptException
    {
        Cipher cipher = cipherWrapper.cipher;
        InputStream bais = null;
        CipherInputStream cis = null;
        try {
            bais = new ByteArrayInputStream(cipherTextBytes);
            cis = new CipherInputStream(bais, cipher);
            // Reading to the end of the stream lets CipherInputStream finish the cipher, so the
            // last padded block is part of the result.
            return IOUtils.toByteArray(cis);
        } catch (Exception e) {
            throw new CryptException(e);
        } finally {
            IOUtils.closeQuietly(bais);
            IOUtils.closeQuietly(cis);
        }
    }
}
