/*
 * Derives one symmetric key with PBKDF2 from a fixed password and salt, caches it on a shared
 * instance, and uses it to turn strings into Base64 ciphertext and back. There are two routes. The
 * deterministic pair runs a JCA Cipher with an all-zero IV, so equal input always gives equal
 * output. The value pair hands byte streams to CryptoProvider, and text from one pair must be
 * reversed by the same pair. getHmacSha256 does not use the cached key: it Base64-encodes a MAC
 * over data, keyed by a string the caller supplies.
 */
package com.peltara.androidcrypt.utils;

import android.annotation.SuppressLint;

import com.peltara.androidcommons.LookoutException;
import com.peltara.security.crypto.CryptoProvider;

import org.bouncycastle.util.Strings;
import org.bouncycastle.util.encoders.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import lombok.SneakyThrows;

import app.strings.NativeCore;

public class ObfuscationUtils {

    /**
     * Set lazily by getInstance; because the field is public, other code can also replace it.
     */
    public static ObfuscationUtils instance;
    public SecretKey secretKey;

    /**
     * Synchronized so that concurrent first calls create a single shared instance; the constructor
     * is not private, so callers can still create separate instances.
     */
    public static synchronized ObfuscationUtils getInstance() {
        if (instance == null) {
            instance = new ObfuscationUtils();
        }
        return instance;
    }

    /**
     * Derives the key on first use and returns the cached key afterwards. Two threads that both
     * see null derive the same bytes, because the password, salt and iteration count are fixed.
     */
    public final SecretKey getSecretKey() throws LookoutException {
        if (secretKey == null) {
            SecretKeyFactory factory;
            char[] password = "PBKDF2_PASSWORD_PLACEHOLDER".toCharArray();
            byte[] salt = new String("PBKDF2_SALT_PLACEHOLDER").getBytes();
            try {
                factory = SecretKeyFactory.getInstance(new String("PBKDF2WithHmacSHA1"));
                // Runs 1000 iterations and asks for a 256-bit key; all four encrypt and decrypt
                // methods use the result.
                SecretKey preKey = factory.generateSecret(new PBEKeySpec(password, salt, 1000, 256));
                // Only the password array is blanked after derivation; the salt bytes are left as
                // they are.
                Arrays.fill(password, ' ');
                secretKey = preKey;
            } catch (Exception e) {
                throw new LookoutException("Could not init key.", e);
            }
        }

        return secretKey;
    }

    @SuppressLint("NewApi")
    public String encryptDeterministically(String data) throws LookoutException {
        String encodedText = "";
        try {
            Cipher cipher = Cipher.getInstance(NativeCore.decode(836206187));
            // The IV is a zeroed array as long as the cipher's block size, for example 16 bytes
            // for a 16-byte block. decryptDeterministically builds the same IV, which is what lets
            // it reverse this output.
            cipher.init(Cipher.ENCRYPT_MODE, getSecretKey(), new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] encrypted = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
            // A null data throws at getBytes, and the catch wraps that in LookoutException.
            encodedText = Strings.fromByteArray(Base64.encode(encrypted));
        } catch (Exception e) {
            throw new LookoutException(NativeCore.decode(317409535), e);
        }
        return encodedText;
    }

    /**
     * SneakyThrows lets the checked LookoutException escape without a throws clause.
     */
    @SneakyThrows
    public String decryptDeterministically(String encodedText) {
        try {
            String decodedText = "";
            Cipher cipher = Cipher.getInstance(NativeCore.decode(317712418));
            cipher.init(Cipher.DECRYPT_MODE, getSecretKey(), new IvParameterSpec(new byte[cipher.getBlockSize()]));
            byte[] decoded = cipher.doFinal(Base64.decode(encodedText));
            decodedText = new String(decoded);
            return decodedText;
        } catch (Exception e) {
            throw new LookoutException(NativeCore.decode(1503454162), e);
        }
    }

    @SneakyThrows
    public String encryptValue(String data) {
        // Both null and empty input give "", and decryptValue maps "" back to "", so a null never
        // round-trips.
        if (data == null || data.isEmpty()) {
            return "";
        }
        // Uses the platform default charset; CryptoProvider writes the ciphertext into dataOut,
        // and the whole buffer is then Base64-encoded.
        byte[] encrypted = data.toString().getBytes();
        ByteArrayInputStream dataIn = new ByteArrayInputStream(encrypted);
        ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
        try {
            CryptoProvider.encrypt(dataIn, dataOut, getSecretKey());
            byte[] encryptedEncoded = dataOut.toByteArray();
            byte[] encoded = Base64.encode(encryptedEncoded);
            return new String(encoded);
        } catch (Exception e) {
            throw new LookoutException("Failed to encode.", e);
        }
    }

    public String decryptValue(String encodedText) throws LookoutException {
        if (encodedText == null || encodedText.isEmpty()) {
            return "";
        }
        byte[] encoded = encodedText.getBytes();
        // Base64 output is about 4/3 of the input size, so size the buffer for the decoded bytes
        ByteArrayOutputStream decodedOut = new ByteArrayOutputStream(encoded.length / 4 * 3);
        // Throws a DecoderException "unable to decode base64 data: ..." for bad input
        Base64.decode(encoded, 0, encoded.length, decodedOut);
        // The Base64 decode above runs outside the try, so malformed input reaches the caller as
        // the decoder's runtime exception and is not wrapped in LookoutException.
        byte[] encryptedEncoded = decodedOut.toByteArray();
        ByteArrayInputStream dataIn = new ByteArrayInputStream(encryptedEncoded);
        ByteArrayOutputStream dataOut = new ByteArrayOutputStream();
        try {
            CryptoProvider.decrypt(dataIn, dataOut, getSecretKey());
            // Converts the bytes with the platform default charset, the same one encryptValue
            // used.
            return dataOut.toString();
        } catch (Exception e) {
            throw new LookoutException("Failed to decode.", e);
        }
    }

    public String getHmacSha256(String keyString, String data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException {
        String hmacResult;
        String sha256_HMAC = NativeCore.decode(1913665509);
        Mac sha256_HMACs = Mac.getInstance(sha256_HMAC);
        // The key string is encoded with a charset named by NativeCore; one decoded algorithm name
        // serves both the key spec and the Mac.
        sha256_HMACs.init(new SecretKeySpec(keyString.getBytes(NativeCore.decode(1603511360)), sha256_HMAC));
        // Data bytes use the platform default charset; a null key or null data throws
        // NullPointerException unwrapped.
        byte[] encoded = sha256_HMACs.doFinal(data.getBytes());
        hmacResult = Strings.fromByteArray(Base64.encode(encoded));

        return hmacResult;
    }
}
