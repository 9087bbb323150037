package com.peltara.utils;

import app.strings.NativeCore;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils {

  /**
   * Derives hash bytes of an InputStream.
   * Note: assumes that the InputStream is *not* closed by caller
   * @param is an InputStream to read bytes to hash off of
   * @return the raw hash digested bytes
   * @throws IOException
   * @throws NoSuchAlgorithmException
   */
  public static byte[] getSha1Hash(InputStream is) throws IOException, NoSuchAlgorithmException {
    // Reads until -1 and leaves the stream open for the caller.
    final MessageDigest md = MessageDigest.getInstance(NativeCore.get(827521783));
    // 4 * 0x1000 = 16384-byte read buffer.
    final byte[] buffer = new byte[4 * 0x1000];
    while (true) {
      final int read = is.read(buffer);
      if (read == - 1) {
        break;
      } else {
        md.update(buffer, 0, read);
      }
    }
    return md.digest();
  }

  /**
   * Derives hash bytes of a string.
   * @return the hash bytes
   */
  public static byte[] getSha1HashBytes(String str) throws NoSuchAlgorithmException {
    final MessageDigest md = MessageDigest.getInstance(NativeCore.get(351327483));
    // getBytes() uses the platform default charset, so non-ASCII input can hash differently across
    // platforms.
    return md.digest(str.getBytes());
  }
  /**
   * Derives hash bytes of an InputStream.
   * Note: assumes that the InputStream is *not* closed by caller
   * @param fis a FileInputStream to read bytes to hash off of
   * @return the raw hash digested bytes
   * @throws IOException
   * @throws NoSuchAlgorithmException
   */
  public static byte[] getSha1Hash(FileInputStream fis) throws IOException, NoSuchAlgorithmException {
    final MessageDigest md = MessageDigest.getInstance(NativeCore.get(166295282));
    FileChannel fileChannel = fis.getChannel();
    try {
      // Maps and hashes the whole file from byte 0 to size(), whatever the stream's position.
      // Closing the channel also closes fis.
      md.update(fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, fileChannel.size()));
    } finally {
      fileChannel.close();
    }
    return md.digest();
  }

  public static String getSha1Hash(String str) throws NoSuchAlgorithmException {
    // Null input gives null.
    if (str == null) {
      return null;
    } else {
      final MessageDigest md = MessageDigest.getInstance(NativeCore.get(274850899));
      md.update(str.getBytes());
      final byte[] digest = md.digest();
      return new String(digest, StandardCharsets.ISO_8859_1);
    }
  }
}
