/*
 * Prepares a KeyGenerator, with algorithm and provider taken from NativeCore strings, for 256-bit
 * keys under the given alias. The keys serve both encryption and decryption, need user
 * authentication, and are invalidated when new biometrics are enrolled. The generator comes back
 * wrapped, and any failure surfaces as CryptException.
 */
package com.peltara.androidcrypt.factories;

import android.annotation.TargetApi;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import com.peltara.androidcrypt.CryptException;
import com.peltara.androidcrypt.wrappers.KeyGeneratorWrapper;

import javax.crypto.KeyGenerator;

import app.strings.NativeCore;

/**
 * Create an AES Key with KeyPermanentlyInvalidatedException feature.
 */
public final class AesKeyGenFactory {

    /**
     * Needed because setInvalidatedByBiometricEnrollment exists only from this API level on.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public static KeyGeneratorWrapper createAesKey(String alias) throws CryptException {

        try{

            KeyGenParameterSpec aesParameterSpec = new KeyGenParameterSpec.Builder(alias, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setKeySize(256)
                    .setBlockModes(NativeCore.string(616381302))
                    .setEncryptionPaddings(NativeCore.string(1727883791))
                    .setUserAuthenticationRequired(true)
                    .setInvalidatedByBiometricEnrollment(true)
                    .build();

            KeyGenerator aesKeyGenerator = KeyGenerator.getInstance(NativeCore.string(763785550), NativeCore.string(1568358283));
            // init only configures the generator with the spec. No key exists until generateKey is
            // called on it.
            aesKeyGenerator.init(aesParameterSpec);

            return new KeyGeneratorWrapper(aesKeyGenerator);

        } catch (Exception e) {
            throw new CryptException(e);
        }

    }
}
