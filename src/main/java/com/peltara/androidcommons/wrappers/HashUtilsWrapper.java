package com.peltara.androidcommons.wrappers;

import com.peltara.javacommons.util.HashException;
import com.peltara.javacommons.util.HashUtils;

import java.io.File;
import java.io.IOException;
import java.security.NoSuchAlgorithmException;

/**
 * Each method passes straight through to static HashUtils, so results, nulls and exceptions are
 * exactly those of HashUtils.
 */
public class HashUtilsWrapper {

    public byte[] SHA1(String filename) throws IOException, NoSuchAlgorithmException {
        return HashUtils.SHA1(filename);
    }

    public byte[] SHA1(File f) throws IOException, NoSuchAlgorithmException {
        return HashUtils.SHA1(f);
    }

    public byte[] SHA1(byte[] fileContents) throws NoSuchAlgorithmException {
        return HashUtils.SHA1(fileContents);
    }

    public byte[] SHA256(String filename) throws IOException, NoSuchAlgorithmException {
        return HashUtils.SHA256(filename);
    }

    public byte[] SHA256(File f) throws IOException, NoSuchAlgorithmException {
        return HashUtils.SHA256(f);
    }

    public String SHA256OfString(String s) {
        return HashUtils.SHA256OfString(s);
    }

    /**
     * MD5 returns a String while the SHA1 and SHA256 file hashes return raw bytes; asString
     * converts those bytes.
     */
    public String MD5(String filename) {
        return HashUtils.MD5(filename);
    }

    public String asString(byte[] bytes) {
        return HashUtils.asString(bytes);
    }

    public byte[] asByteArray(String md5sum) {
        return HashUtils.asByteArray(md5sum);
    }

    public String getSaltedHash(String salt, String unSalted) {
        return HashUtils.getSaltedHash(salt, unSalted);
    }

    public String getIntAsBase62String(int value, int asciiSum) {
        return HashUtils.getIntAsBase62String(value, asciiSum);
    }

    public String generateShortToken() {
        return HashUtils.generateShortToken();
    }

    public String getSignatureSetHash(byte[][] signatures) {
        return HashUtils.getSignatureSetHash(signatures);
    }

    public String getSignatureSetHash(byte[][] signatures, String hashAlgorithmString) {
        return HashUtils.getSignatureSetHash(signatures, hashAlgorithmString);
    }

    /**
     * Declares no checked exception, unlike generateHashRaw, which declares HashException.
     */
    public String generateHash(String clear, String salt, HashUtils.HashAlgorithm hashAlgorithm) {
        return HashUtils.generateHash(clear, salt, hashAlgorithm);
    }

    public byte[] generateHashRaw(String clear, String salt, HashUtils.HashAlgorithm hashAlgorithm) throws HashException {
        return HashUtils.generateHashRaw(clear, salt, hashAlgorithm);
    }

}
