/*
 * Encrypts a whole byte array in one call by writing it through a CipherOutputStream into an
 * in-memory buffer, using the wrapper's already initialised Cipher. Failures surface as
 * CryptException.
 */
package com.peltara.androidcrypt;

import com.peltara.androidcommons.util.IOUtils;
import com.peltara.androidcrypt.wrappers.CipherWrapper;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;

/**
 * StreamEncryptor class.
 *
 */
public final class StreamEncryptor {
    /**
     * Encrypt, byte[] to byte[], with the provided CipherWrapper.
     *
     * The CipherWrapper should already have been initialised.
     *
     */
    public static byte[] encrypt(byte[] plainTextBytes, CipherWrapper cipherWrapper) throws CryptException
    {
        Cipher cipher = cipherWrapper.cipher;
        ByteArrayOutputStream baos = null;
        CipherOutputStream cos = null;
        try {
            baos = new ByteArrayOutputStream();
            cos = new CipherOutputStream(baos, cipher);
            cos.write(plainTextBytes);
        } catch (Exception e) {
            throw new CryptException(e);
        } finally {
            IOUtils.closeQuietly(cos);
            IOUtils.closeQuietly(baos);
        }
        // The buffer is read only after the finally block, because closing the cipher stream
        // completes the cipher and writes its last block into the buffer.
        return baos.toByteArray();
    }
}
