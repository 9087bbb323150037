/*
 * Shared constants for the package: cipher transformations, the key store type, the IV length, the
 * separator inside stored key strings, and the JSON field names KeyInfo parses.
 */
package com.peltara.androidcrypt;

final class Constants {
    private Constants() {
    }

    static final String RSA_TRANSFORMATION                      = "RSA/ECB/PKCS1Padding";
    static final String AES_TRANSFORMATION                      = "AES/GCM/NoPadding";
    static final String ANDROID_KEYSTORE                        = "AndroidKeyStore";
    /**
     * Joins Base64 IV and wrapped key; Base64 text never contains it.
     */
    static final String VECTOR_KEY_SEPARATOR                    = "%";
    static final String ALIAS                                   = "alias";
    static final String CN                                      = "cn";
    static final String OU                                      = "ou";
    static final int    INITIALIZATION_VECTOR_SIZE              = 16;
}
