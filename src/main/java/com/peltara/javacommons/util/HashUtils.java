package com.peltara.javacommons.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

/**
 * Digests of files, byte arrays and strings, and their hex forms.
 */
public final class HashUtils {

    public enum HashAlgorithm {
        MD5("MD5"), SHA1("SHA-1"), SHA256("SHA-256");

        public final String algorithmName;

        HashAlgorithm(String algorithmName) {
            this.algorithmName = algorithmName;
        }
    }

    private static final String BASE62 = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    private HashUtils() {
    }

    public static byte[] SHA1(String filename) throws IOException, NoSuchAlgorithmException {
        return SHA1(new File(filename));
    }

    public static byte[] SHA1(File f) throws IOException, NoSuchAlgorithmException {
        return digest(f, "SHA-1");
    }

    public static byte[] SHA1(byte[] fileContents) throws NoSuchAlgorithmException {
        return MessageDigest.getInstance("SHA-1").digest(fileContents);
    }

    public static byte[] SHA256(String filename) throws IOException, NoSuchAlgorithmException {
        return SHA256(new File(filename));
    }

    public static byte[] SHA256(File f) throws IOException, NoSuchAlgorithmException {
        return digest(f, "SHA-256");
    }

    public static String SHA256OfString(String s) {
        if (s == null) {
            return null;
        }
        try {
            return asString(MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /** Hex MD5 of the file, or null when it cannot be read. */
    public static String MD5(String filename) {
        try {
            return asString(digest(new File(filename), "MD5"));
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String asString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }

    public static byte[] asByteArray(String md5sum) {
        if (md5sum == null) {
            return null;
        }
        byte[] out = new byte[md5sum.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(md5sum.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String getSaltedHash(String salt, String unSalted) {
        return SHA256OfString(salt + unSalted);
    }

    /** The value in base 62, offset by asciiSum. */
    public static String getIntAsBase62String(int value, int asciiSum) {
        long v = Math.abs((long) value + asciiSum);
        StringBuilder sb = new StringBuilder();
        do {
            sb.append(BASE62.charAt((int) (v % 62)));
            v /= 62;
        } while (v > 0);
        return sb.reverse().toString();
    }

    public static String generateShortToken() {
        return getIntAsBase62String(RANDOM.nextInt(Integer.MAX_VALUE), 0);
    }

    public static String getSignatureSetHash(byte[][] signatures) {
        return getSignatureSetHash(signatures, "SHA-1");
    }

    /**
     * Hash of the set of signatures: their hex forms sorted, so that order does not matter, and
     * digested together. Null when the algorithm is unknown.
     */
    public static String getSignatureSetHash(byte[][] signatures, String hashAlgorithmString) {
        if (signatures == null) {
            return null;
        }
        String[] hex = new String[signatures.length];
        for (int i = 0; i < signatures.length; i++) {
            hex[i] = asString(signatures[i]);
        }
        Arrays.sort(hex);
        try {
            MessageDigest md = MessageDigest.getInstance(hashAlgorithmString);
            for (String h : hex) {
                md.update(h.getBytes(StandardCharsets.UTF_8));
            }
            return asString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    public static String generateHash(String clear, String salt, HashAlgorithm hashAlgorithm) {
        try {
            return asString(generateHashRaw(clear, salt, hashAlgorithm));
        } catch (HashException e) {
            return null;
        }
    }

    public static byte[] generateHashRaw(String clear, String salt, HashAlgorithm hashAlgorithm) throws HashException {
        try {
            MessageDigest md = MessageDigest.getInstance(hashAlgorithm.algorithmName);
            if (salt != null) {
                md.update(salt.getBytes(StandardCharsets.UTF_8));
            }
            return md.digest(clear.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new HashException(hashAlgorithm.algorithmName, e);
        }
    }

    private static byte[] digest(File f, String algorithm) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        try (InputStream in = new FileInputStream(f)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                md.update(buf, 0, n);
            }
        }
        return md.digest();
    }
}
