/*
 * Stores a single value through a DatastoreEncryptionAdapter, encrypting it with AES and
 * protecting the AES key with an RSA key pair kept in the Android key store. encryptWithNewKey
 * creates or reuses the stored AES key and IV, wrapping the key with the RSA public key.
 * getDecryptedValue unwraps it with the private key, and moves a plaintext value to encrypted
 * storage once apiLevelCheck reports support. A second path (getEncryptionAesCipher,
 * encryptAndStoreDataWithIV, getDecryptionAesCipher, getDecryptedValue(CipherWrapper)) uses an AES
 * key held directly in the key store, and stores the cipher's IV in the slot where the first path
 * keeps the wrapped key. The RSA public key must be requested, which creates the pair, before the
 * private key can be read.
 */
package com.peltara.androidcrypt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import app.strings.NativeCore;

import com.peltara.androidcommons.util.LookoutCharsets;
import com.peltara.androidcrypt.factories.AesKeyGenFactory;
import com.peltara.androidcrypt.factories.CipherFactory;
import com.peltara.androidcrypt.factories.CryptFactories;
import com.peltara.androidcrypt.factories.RsaKeyPairFactory;
import com.peltara.androidcrypt.wrappers.ApiLevelCheck;
import com.peltara.androidcrypt.wrappers.CipherWrapper;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * <p>
 * AndroidCrypt stores data encrypted with a key held in the Android Keystore.
 * </p>
 *
 * <p>
 * If the operating system does not support this, the data is stored unencrypted. Once encryption is supported,
 * a previously unencrypted value is converted to encrypted storage when it is read.
 * </p>
 */
public class AndroidCrypt {
    public static final Logger logger = LoggerFactory.getLogger(AndroidCrypt.class);
    public final   CryptFactories              cryptFactories;
    public final   CipherFactory               cipherFactory;
    public final   StreamEncryptor             streamEncryptor;
    public final   StreamDecryptor             streamDecryptor;
    public final   DatastoreEncryptionAdapter  adapter;
    public final   ApiLevelCheck               apiLevelCheck;
    /**
     * Read from the adapter once, at construction; its alias names the RSA entry that
     * getPublicKey2 and getPrivateKey look up, while the AES key-store path reads the alias from
     * the adapter again on each call.
     */
    public final   KeyInfo                     keyInfo;
    public final   CipherInitializer           cipherInitializer;

    public final   RsaKeyPairFactory           rsaKeyPairFactory;
    public final   AesKeyGenFactory            aesKeyGenFactory;

    /**
     * Constructs an AndroidCrypt object.
     *
     * @param context               context in which this preference is occurring.
     * @param adapter               data store adapter for storing and retrieving the key aliases and encrypted values.
     */
    public AndroidCrypt(Context context, DatastoreEncryptionAdapter adapter) {
        this.cryptFactories     = new CryptFactories();
        // Receives its own adapter.getKeyInfo() result, so the factory and the keyInfo field
        // describe the same alias only as long as the adapter returns consistent key info.
        this.rsaKeyPairFactory  = new RsaKeyPairFactory(context, adapter.getKeyInfo());
        this.aesKeyGenFactory   = new AesKeyGenFactory();

        this.cipherFactory      = new CipherFactory();
        this.streamEncryptor    = new StreamEncryptor();
        this.streamDecryptor    = new StreamDecryptor();
        this.apiLevelCheck      = new ApiLevelCheck();
        this.keyInfo            = adapter.getKeyInfo();
        this.adapter            = adapter;

        this.cipherInitializer = new CipherInitializer();
    }

    /**
     * Rejects anything but ENCRYPT_MODE or DECRYPT_MODE, and any IV whose length is not
     * INITIALIZATION_VECTOR_SIZE (16) bytes, before touching a provider; for example, a 12-byte IV
     * throws CryptException here. Any failure while creating or initializing the cipher is also
     * rethrown as CryptException.
     */
    public final CipherWrapper createCipher(int cipherMode, SecretKey secretKey, byte[] initializationVector) throws CryptException {
        if (       cipherMode != Cipher.ENCRYPT_MODE
                && cipherMode != Cipher.DECRYPT_MODE)
            throw new CryptException("Unknown cipher mode " + cipherMode);

        if (initializationVector.length != Constants.INITIALIZATION_VECTOR_SIZE)
            throw new CryptException("initializationVector must be " + Constants.INITIALIZATION_VECTOR_SIZE + " bytes long");

        try {
            CipherWrapper cipher = cipherFactory.createCipher(Constants.AES_TRANSFORMATION);
            AlgorithmParameterSpec iv = new IvParameterSpec(initializationVector);
            cipher.cipher.init(cipherMode, secretKey, iv);

            return cipher;
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    /**
     * When the alias is absent, this call creates the RSA pair through rsaKeyPairFactory and
     * returns its public half. That is how the pair first comes to exist, and getPrivateKey fails
     * until it has happened. When the alias is present, the public key is taken from the stored
     * certificate.
     */
    public final PublicKey getPublicKey2() throws CryptException {
        try {
            KeyStore keyStore;
            try {
                keyStore = KeyStore.getInstance(Constants.ANDROID_KEYSTORE);
                // The Android key store must be loaded, with a null parameter, before any alias
                // can be queried.
                keyStore.load(null);
            } catch (Throwable e) {
                throw new CryptException(e);
            }
            if (!keyStore.containsAlias(keyInfo.getAlias())) {
                return rsaKeyPairFactory.createRsaKeyPair().keyPair.getPublic();
            } else {
                Certificate certificate = keyStore.getCertificate(keyInfo.getAlias());
                return certificate.getPublicKey();
            }
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    /**
     * Removes the entry named by the key argument from the key store whose type comes from
     * NativeCore.decode; key store exceptions propagate to the caller unwrapped.
     */
    public void deleteKeyFromKeyStore(String key) throws
            IOException,
            KeyStoreException,
            NoSuchAlgorithmException,
            CertificateException {
        KeyStore keyStore = KeyStore.getInstance(NativeCore.decode(1064607348));
        keyStore.load(null);
        keyStore.deleteEntry(key);
    }

    /**
     * Expects an already initialized encrypting cipher, for example from getEncryptionAesCipher.
     * Unlike encryptValue, it throws IllegalStateException when encryption is unsupported rather
     * than falling back to plaintext. Null data makes encryptWithCipher return null, so the stored
     * pair is cleared.
     */
    public void encryptAndStoreDataWithIV(byte[] data, CipherWrapper ivCipher) throws CryptException {
        if (!apiLevelCheck.isSupported())
            throw new IllegalStateException(NativeCore.decode(309271185));

        try {
            DatastoreEncryptionAdapter.KeyAndValue keyAndValue = this.encryptWithCipher(data, ivCipher);
            this.adapter.setKeyAndEncryptedValue(keyAndValue);
        } catch (CryptException e) {
            throw new CryptException(e);
        }
    }

    /**
     * Falls back to storing plaintext, and clears the encrypted pair, both when encryption is
     * unsupported and when encryption fails; this leaves getDecryptedValue with a null pair, so it
     * returns the plaintext. On success the unencrypted slot is not touched.
     */
    public void encryptValue(byte[] unencryptedValue) {
        if (!apiLevelCheck.isSupported()) {
            this.adapter.setUnencryptedValue(unencryptedValue);
            this.adapter.setKeyAndEncryptedValue(null);
            return;
        }

        try {
            DatastoreEncryptionAdapter.KeyAndValue keyAndValue = this.encryptWithNewKey(unencryptedValue);
            this.adapter.setKeyAndEncryptedValue(keyAndValue);
        } catch (CryptException e) {
            this.adapter.setUnencryptedValue(unencryptedValue);
            this.adapter.setKeyAndEncryptedValue(null);
        }
    }

    /**
     * Retrieves the decrypted value for a provided key's value.
     */
    public byte[] getDecryptedValue() throws CryptException {
        // A null pair means no complete encrypted key and value are stored, so the plaintext slot
        // is the only possible source.
        DatastoreEncryptionAdapter.KeyAndValue keyAndValue = adapter.getKeyAndEncryptedValue();

        if (keyAndValue == null) {
            // Either there was an unencrypted value, or no data has been set for this key yet. Return
            // unencrypted data if available. Also, if encryption is now supported, update storage to
            // use encryption.
            byte[] unencrypted = adapter.getUnencryptedValue();

            // On unsupported devices the plaintext is returned as is, which is null when nothing
            // was ever stored.
            if (!apiLevelCheck.isSupported()) {
                return unencrypted;
            }

            // The encrypted pair is written before the plaintext is cleared, so a failure leaves
            // the plaintext in place. If there is no plaintext, encryptWithNewKey returns null,
            // null is written, and null is returned. Failures are logged, and the plaintext is
            // returned anyway.
            try {
                DatastoreEncryptionAdapter.KeyAndValue encryptedKeyAndValue = encryptWithNewKey(unencrypted);
                adapter.setKeyAndEncryptedValue(encryptedKeyAndValue);
                adapter.setUnencryptedValue(null);
                return unencrypted;
            } catch (CryptException e) {
                logger.error("Couldn't convert from unencrypted storage to encrypted storage", e);
                return unencrypted;
            }
        }

        // Ciphertext is stored as Base64 text, so it is turned back into bytes before Base64
        // decoding.
        byte[] encrypted = keyAndValue.getEncryptedValue().getBytes(LookoutCharsets.UTF_8);

        try {
            byte[] decoded = Base64.decode(encrypted, Base64.DEFAULT);

            DatastoreEncryptionAdapter.KeyAndValue extractedKeyAndValue = adapter.getKeyAndEncryptedValue();
            if (extractedKeyAndValue == null) {
                throw new CryptException("No stored aes key found");
            }

            // The stored key string holds the Base64 IV and the RSA-wrapped AES key;
            // decodeKeyAndVector unwraps the key with the private key.
            KeyAndInitializationVector keyAndInitializationVector = decodeKeyAndVector(extractedKeyAndValue.getEncodedEncryptedKey());
            SecretKey aesKey = keyAndInitializationVector.getSecretKey();
            byte[] initializationVector = keyAndInitializationVector.getInitializationVector();

            // Any failure here, including a Base64 error, a missing key pair or a failed
            // decryption, is logged and rethrown as CryptException.
            CipherWrapper cipher = createCipher(javax.crypto.Cipher.DECRYPT_MODE, aesKey, initializationVector);
            return streamDecryptor.decrypt(decoded, cipher);
        } catch (Exception e) {
            logger.error("Unexpected decryption failure", e);
            throw new CryptException(e);
        }
    }

    /**
     * Uses the key-store key under the adapter's alias. The IV is the adapter's encrypted-key
     * string, Base64-decoded, which is where encryptWithCipher's result places the IV. A missing
     * key throws KEY_NOT_FOUND, which the outer catch wraps in a further CryptException.
     */
    public CipherWrapper getDecryptionAesCipher() throws CryptException {
        String keyAlias = adapter.getKeyInfo().getAlias();
        try {
            byte[] decoded;
            Key secretKey;
            secretKey = this.getKeyFromKeyStore(keyAlias);
            decoded = Base64.decode(adapter.getEncryptedKey(), Base64.DEFAULT);
            if (secretKey != null) {
                CipherWrapper cipher = cipherFactory.createCipher(NativeCore.decode(2003167837));
                // 128 is the GCM authentication tag length in bits.
                GCMParameterSpec spec = new GCMParameterSpec(128, decoded);
                cipher.cipher.init(javax.crypto.Cipher.DECRYPT_MODE, secretKey, spec);
                return cipher;
            } else {
                // secretKey should not be null here
                throw new CryptException(ErrorType.KEY_NOT_FOUND);
            }
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    /**
     * Generates a key-store key under the alias the first time, when none exists. Init passes no
     * parameters, so any IV comes from the cipher itself; encryptWithCipher reads it back with
     * getIV() for storage.
     */
    public CipherWrapper getEncryptionAesCipher() throws CryptException {
        String keyAlias = adapter.getKeyInfo().getAlias();
        try {
            Key secretKey;
            secretKey = this.getKeyFromKeyStore(keyAlias);
            if (secretKey == null) {
                secretKey = aesKeyGenFactory.createAesKey(keyAlias).generator.generateKey();
            }

            CipherWrapper cipher = cipherFactory.createCipher(NativeCore.decode(511229991));
            cipher.cipher.init(javax.crypto.Cipher.ENCRYPT_MODE, secretKey);
            return cipher;
        } catch (InvalidKeyException keyException) {
            throw new CryptException(keyException);
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    /**
     * KeyStore.getKey returns null when the alias has no entry, which lets the callers above tell
     * "not yet created" from a failure; no password is used.
     */
    public Key getKeyFromKeyStore(String key)
            throws IOException,
            KeyStoreException,
            NoSuchAlgorithmException,
            UnrecoverableKeyException,
            CertificateException {
        KeyStore keyStore = KeyStore.getInstance(NativeCore.decode(548702972));
        keyStore.load(null);
        return keyStore.getKey(key, null);
    }

    /**
     * True if either a complete encrypted pair or a plaintext value is stored. A plaintext slot
     * that cannot be read, for example invalid Base64 that makes getUnencryptedValue throw, still
     * counts as present.
     */
    public boolean hasValue() {
        DatastoreEncryptionAdapter.KeyAndValue signalKeyAndValue = adapter.getKeyAndEncryptedValue();
        boolean hasEncryptedValue = false;
        boolean hasStowedValue = false;

        if (signalKeyAndValue != null) {
            hasEncryptedValue = true;
        }

        try {
            if (adapter.getUnencryptedValue() != null ) {
                hasStowedValue = true;
            }
        } catch (CryptException e) {
            hasStowedValue = true;
        }

        return (hasEncryptedValue || hasStowedValue);
    }

    /**
     * The RSA decrypting cipher is built first, so a missing key pair fails before parsing starts.
     * The input must split on Constants.VECTOR_KEY_SEPARATOR into exactly two parts: part 0 is the
     * Base64 IV and part 1 the Base64 wrapped key. For example, "IVB64%KEYB64" gives two parts,
     * while "IVB64%" gives one, because split drops trailing empty strings, and that throws.
     */
    public final KeyAndInitializationVector decodeKeyAndVector(String encodedEncryptedKey) throws CryptException {
        CipherWrapper rsaCipher = createRsaCipher(Cipher.DECRYPT_MODE);

        String[] encodedEncryptedKeys = encodedEncryptedKey.split(Constants.VECTOR_KEY_SEPARATOR);

        if (encodedEncryptedKeys.length != 2) {
            throw new CryptException("Couldn't parse encoded encrypted key.");
        }

        byte[] decodedVector;
        try {
            decodedVector = Base64.decode(encodedEncryptedKeys[0], Base64.DEFAULT);
        } catch (Exception e) {
            logger.error("Unexpected Base64 decryption is failed", e);
            throw new CryptException(e);
        }

        SecretKey secretKey = null;

        if (!TextUtils.isEmpty(encodedEncryptedKeys[1])) {
            byte[] decodedEncryptedKey = null;

            // A Base64 failure in the key part is swallowed here; it leaves decodedEncryptedKey
            // null, which is logged below and ends in the "Secret Key is null" exception.
            try {
                decodedEncryptedKey = Base64.decode(encodedEncryptedKeys[1], Base64.DEFAULT);
            } catch (Exception e) {
                // no needs to pass over forward within this exception
            }

            if (decodedEncryptedKey != null && decodedEncryptedKey.length > 0) {
                byte[] decryptedKey = streamDecryptor.decrypt(decodedEncryptedKey, rsaCipher);
                if (decryptedKey != null && decryptedKey.length > 0) {
                    // The unwrapped bytes become the AES key; an empty or null result leaves
                    // secretKey null and is rejected below.
                    secretKey = new SecretKeySpec(decryptedKey, Constants.AES_TRANSFORMATION);
                } else {
                    logger.error("Decrypter failure - decryptedKey == null ? " + (decryptedKey == null));
                }
            } else {
                logger.error("Base64.decode failure - decodedEncryptedKey == null ? " + (decodedEncryptedKey == null));
            }
        }

        if (secretKey == null) {
            logger.error("secretKey == null");
            throw new CryptException("Secret Key is null");
        }

        return new KeyAndInitializationVector(secretKey, decodedVector);
    }

    /**
     * Encryption uses the public key, which creates the pair when it is missing. Decryption uses
     * the private key, which requires the pair to already exist. Any failure becomes
     * CryptException.
     */
    public final CipherWrapper createRsaCipher(int cipherMode) throws CryptException {
        if (   cipherMode != Cipher.ENCRYPT_MODE
                && cipherMode != Cipher.DECRYPT_MODE)
            throw new CryptException("Unknown cipher mode " + cipherMode);

        try {
            Key key;

            if (cipherMode == Cipher.ENCRYPT_MODE) {
                key = getPublicKey2();
            } else {
                key = getPrivateKey();
            }

            CipherWrapper cipher = cipherFactory.createCipher(Constants.RSA_TRANSFORMATION);
            return cipherInitializer.initialize(cipher, cipherMode, key);
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    /**
     * Gets the private key from the Android Key Store. The key pair must already have been created by using the
     * public key.
     *
     * @return the private key from the Android Key Store
     * @throws CryptException if the key store holds no key pair for the alias or cannot be read
     */
    public final PrivateKey getPrivateKey() throws CryptException {
        // Inner load failures are wrapped once, then wrapped again by the outer catch; the cast
        // means an entry that is not a private key also ends up as CryptException.
        try {
            KeyStore keyStore;
            try {
                keyStore = KeyStore.getInstance(Constants.ANDROID_KEYSTORE);
                keyStore.load(null);
            } catch (Throwable e) {
                throw new CryptException(e);
            }
            if (!keyStore.containsAlias(keyInfo.getAlias())) {
                throw new CryptException("Tried to get private key before using a public key");
            } else {
                return (PrivateKey)keyStore.getKey(keyInfo.getAlias(), null);
            }
        } catch (Exception e) {
            throw new CryptException(e);
        }
    }

    /**
     * Returns null for null input. When the adapter holds no key string, a new AES key and IV are
     * generated and the key is wrapped with the RSA public key. Otherwise the stored key and IV
     * are reused through decodeKeyAndVector. The resulting pair is returned, not stored; the
     * caller writes it to the adapter.
     */
    public final DatastoreEncryptionAdapter.KeyAndValue encryptWithNewKey(byte[] unencryptedValue) throws CryptException {
        if (unencryptedValue == null) {
            return null;
        }

        String encryptedKey = adapter.getEncryptedKey();
        KeyAndInitializationVector keyAndInitializationVector;

        if (encryptedKey == null) {
            try {
                KeyGenerator keyGenerator;
                try {
                    keyGenerator = KeyGenerator.getInstance("AES");
                } catch (Exception e) {
                    throw new CryptException(e);
                }
                // Requests a 256-bit AES key.
                keyGenerator.init(256);
                SecretKey aesKey = keyGenerator.generateKey();
                byte[] initializationVector = new byte[Constants.INITIALIZATION_VECTOR_SIZE];
                // A fresh random IV of INITIALIZATION_VECTOR_SIZE bytes, the length createCipher
                // requires.
                new SecureRandom().nextBytes(initializationVector);
                keyAndInitializationVector = new KeyAndInitializationVector(aesKey, initializationVector);
            } catch (Exception e) {
                throw new CryptException(e);
            }

            CipherWrapper asymmetricCipher = createRsaCipher(Cipher.ENCRYPT_MODE);
            byte[] symmetricKey = keyAndInitializationVector.getSecretKey().getEncoded();
            byte[] encryptedKeyBytes = Base64.encode(streamEncryptor.encrypt(symmetricKey, asymmetricCipher), Base64.DEFAULT);

            // Stored key format: Base64(vector) + separator + Base64(RSA-encrypted AES key)
            String encodedVector = new String(Base64.encode(keyAndInitializationVector.getInitializationVector(), Base64.DEFAULT), LookoutCharsets.UTF_8);
            String encodedEncryptedKey = new String(encryptedKeyBytes, LookoutCharsets.UTF_8);
            // Base64 output never contains '%', so decodeKeyAndVector's split finds exactly this
            // one separator; the line breaks that Base64.DEFAULT inserts are accepted again by
            // Base64.decode.
            encryptedKey = encodedVector + Constants.VECTOR_KEY_SEPARATOR + encodedEncryptedKey;

        } else {
            keyAndInitializationVector = decodeKeyAndVector(encryptedKey);
        }

        CipherWrapper cipher = createCipher(javax.crypto.Cipher.ENCRYPT_MODE,
                keyAndInitializationVector.getSecretKey(),
                keyAndInitializationVector.getInitializationVector());

        byte[] encrypted = streamEncryptor.encrypt(unencryptedValue, cipher);
        byte[] base64EncodedEncryptedData = Base64.encode(encrypted, Base64.DEFAULT);
        String encryptedValue = new String(base64EncodedEncryptedData, LookoutCharsets.UTF_8);

        // The key string is either the newly built one or the stored one unchanged; the value is
        // Base64 ciphertext as UTF-8 text.
        return new DatastoreEncryptionAdapter.KeyAndValue(encryptedKey, encryptedValue);
    }

    /**
     * The first field of the returned pair is the Base64 IV read from the cipher, not a wrapped
     * key; getDecryptionAesCipher reads it back from the adapter's encrypted-key slot. Null input
     * returns null, and a null encryption result throws ENCRYPTION_FAILED.
     */
    public final DatastoreEncryptionAdapter.KeyAndValue encryptWithCipher(byte[] unencryptedValue, CipherWrapper aesCipher)
            throws CryptException {
        if (unencryptedValue == null) {
            return null;
        }

        byte[] encryptedValue = streamEncryptor.encrypt(unencryptedValue, aesCipher);
        if (encryptedValue == null) {
            throw new CryptException(ErrorType.ENCRYPTION_FAILED);
        }
        byte[] base64EncryptedValue = Base64.encode(encryptedValue, Base64.DEFAULT);
        String encodedEncryptedValue = new String(base64EncryptedValue, LookoutCharsets.UTF_8);

        byte[] initializationVector = aesCipher.cipher.getIV();
        String encodedVector = new String(Base64.encode(initializationVector, Base64.DEFAULT), LookoutCharsets.UTF_8);

        return new DatastoreEncryptionAdapter.KeyAndValue(encodedVector, encodedEncryptedValue);
    }

    /**
     * Decrypts the stored value with a cipher that the caller has already initialized, normally
     * from getDecryptionAesCipher. It throws NOT_SUPPORTED on unsupported devices and returns null
     * when no ciphertext is stored or the ciphertext is empty. A Base64 error
     * (IllegalArgumentException) and other decryption failures are logged separately, and both are
     * rethrown as CryptException.
     */
    public byte[] getDecryptedValue(CipherWrapper cipher) throws CryptException {
        if (!apiLevelCheck.isSupported()) {
            throw new CryptException(ErrorType.NOT_SUPPORTED);
        }

        DatastoreEncryptionAdapter.KeyAndValue keyAndValue = adapter.getKeyAndEncryptedValue();

        String base64EncryptedValue = null;

        if (keyAndValue != null && keyAndValue.getEncryptedValue() != null) {
            base64EncryptedValue = keyAndValue.getEncryptedValue();
        }

        if (TextUtils.isEmpty(base64EncryptedValue)) {
            logger.info(NativeCore.decode(528080038));
            return null;
        }

        try {
            byte[] encryptedValue = Base64.decode(base64EncryptedValue, Base64.DEFAULT);
            return streamDecryptor.decrypt(encryptedValue, cipher);
        } catch (IllegalArgumentException e) {
            logger.error(NativeCore.decode(685620030), e);
            throw new CryptException(e);
        } catch (Exception e) {
            logger.error(NativeCore.decode(1827483237), e);
            throw new CryptException(e);
        }
    }

    /**
     * Pairs an AES key with its IV. The constructor keeps the array it is given, while
     * getInitializationVector hands out a copy, so callers cannot change the stored IV through the
     * getter.
     */
    public static class KeyAndInitializationVector {
        public final SecretKey secretKey;
        public final byte[] initializationVector;

        public KeyAndInitializationVector(SecretKey secretKey, byte[] initializationVector) {
            this.secretKey = secretKey;
            this.initializationVector = initializationVector;
        }

        public byte[] getInitializationVector() {
            return initializationVector.clone();
        }

        public SecretKey getSecretKey() {
            return secretKey;
        }
    }
}
