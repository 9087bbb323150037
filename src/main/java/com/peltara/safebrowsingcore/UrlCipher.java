package com.peltara.safebrowsingcore;

import com.peltara.androidcommons.LookoutException;

/**
 * Encrypts URLs before they are stored, and decrypts them when they are read back.
 */
public interface UrlCipher {
    String encrypt(String plainTextUrl) throws LookoutException;

    String decrypt(String cipherTextUrl);
}
