package com.ralnevio.documentreader.api.internal.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Checks a downloaded file against the checksum that came with it.
 */
public final class FileHashUtils {

    private FileHashUtils() {
    }

    /**
     * Whether the file's digest, as hex, equals the checksum (case ignored). The digest is picked
     * by the checksum's length: 32 hex digits for MD5, 40 for SHA-1, 64 for SHA-256. Any other
     * checksum, or a file that cannot be read, fails.
     */
    public static boolean verify(File file, String checksum) {
        if (file == null || checksum == null) {
            return false;
        }
        String algorithm;
        switch (checksum.length()) {
            case 32:
                algorithm = "MD5";
                break;
            case 40:
                algorithm = "SHA-1";
                break;
            case 64:
                algorithm = "SHA-256";
                break;
            default:
                return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
            }
            return hex.toString().equalsIgnoreCase(checksum);
        } catch (IOException | NoSuchAlgorithmException e) {
            return false;
        }
    }
}
