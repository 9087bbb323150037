package com.peltara.logmanagercore.internal.encryption;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.zip.ZipOutputStream;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import app.strings.NativeCore;

/**
 * Each call uses a fresh 128-bit key, which is stored in the output only after
 * PublicKeyWrapper.wrapKey encrypts it.
 */
public final class LogFileEncryptor {

  public static final Logger logger = LoggerFactory.getLogger(LogFileEncryptor.class);

  /**
   * Both arguments are ignored. wrapKey is static.
   */
  public LogFileEncryptor(PublicKeyWrapper publicKeyWrapper, EncryptionKeySource keySource) {}

  /**
   * Layout: a 4-byte magic number and a format byte, then tagged fields, ending with byte 127.
   * Each field is a tag byte, a 4-byte big-endian length, then the bytes. Tags are 3 for the
   * wrapped key, 1 for the IV, and 2 and 0 for the two decoded strings. Readers depend on these
   * tags and this order.
   */
  public final byte[] writeHeader(SecretKey rawKey, Cipher c)
      throws IOException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
          BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
    // The magic int must stay equal to the value EncryptingFileWalker compares against to skip
    // files that are already encrypted.
    ByteArrayOutputStream o = new ByteArrayOutputStream();

    // magic number followed by a format byte
    o.write(ByteBuffer.allocate(4).putInt(-5517825).array());
    o.write((byte) 1);

    // key sub-header
    byte[] encodedKey = PublicKeyWrapper.wrapKey(rawKey.getEncoded());
    o.write((byte) 3);
    o.write(ByteBuffer.allocate(4).putInt(encodedKey.length).array());
    o.write(encodedKey);

    // IV sub-header
    byte[] iv = c.getIV();
    // c must already be initialised for encryption so that getIV returns its IV.
    o.write((byte) 1);
    o.write(ByteBuffer.allocate(4).putInt(iv.length).array());
    o.write(iv);

    // further tagged sub-headers
    byte[] version = NativeCore.decode(159165707).getBytes();
    o.write((byte) 2);
    o.write(ByteBuffer.allocate(4).putInt(version.length).array());
    o.write(version);

    byte[] flavor = NativeCore.decode(297218550).getBytes();
    o.write((byte) 0);
    o.write(ByteBuffer.allocate(4).putInt(flavor.length).array());
    o.write(flavor);

    // end of header
    o.write((byte) 127);
    o.close();
    return o.toByteArray();
  }

  /**
   * Errors are logged and not rethrown, so the caller cannot tell from this method whether out
   * holds a complete result.
   */
  public final void encryptStream(FileInputStream in, FileOutputStream out) {
    String algorithm = NativeCore.decode(146397187);
    try {
      KeyGenerator kg = KeyGenerator.getInstance(algorithm);
      kg.init(128);
      SecretKey rawKey = kg.generateKey();
      SecretKeySpec aesKey = new SecretKeySpec(rawKey.getEncoded(), algorithm);
      Cipher c = Cipher.getInstance(NativeCore.decode(786915700));
      c.init(Cipher.ENCRYPT_MODE, aesKey);

      out.write(writeHeader(rawKey, c));

      byte[] fileBytes = new byte[1024];

      // Each 1024-byte read is its own doFinal block. A 4-byte big-endian length goes before each
      // block so a reader can split the stream.
      while (in.read(fileBytes) >= 0) {
        byte[] encryptedByteBlock = c.doFinal(fileBytes);
        // Write the length of the encrypted block first, so the decryptor knows how much to read
        out.write(ByteBuffer.allocate(4).putInt(encryptedByteBlock.length).array());
        out.write(encryptedByteBlock);
      }

    } catch (NoSuchAlgorithmException
        | NoSuchPaddingException
        | InvalidKeyException
        | BadPaddingException
        | IllegalBlockSizeException
        | InvalidKeySpecException
        | IOException e) {
      logger.error(NativeCore.decode(854824268), e);
    }
  }

  /**
   * Same format as encryptStream, written into the zip entry the caller has open. The caller opens
   * and closes entries.
   */
  public final void encryptToZip(FileInputStream inputStream, ZipOutputStream outputStream) {
    String algorithm = NativeCore.decode(1307118314);
    try {
      KeyGenerator kg = KeyGenerator.getInstance(algorithm);
      kg.init(128);
      SecretKey rawKey = kg.generateKey();
      SecretKeySpec aesKey = new SecretKeySpec(rawKey.getEncoded(), algorithm);
      Cipher c = Cipher.getInstance(NativeCore.decode(1223976888));
      c.init(Cipher.ENCRYPT_MODE, aesKey);

      outputStream.write(writeHeader(rawKey, c));

      byte[] fileBytes = new byte[1024];

      while (inputStream.read(fileBytes) > 0) {
        byte[] encryptedByteBlock = c.doFinal(fileBytes);

        // Write the length of the encrypted block first, so the decryptor knows how much to read
        outputStream.write(ByteBuffer.allocate(4).putInt(encryptedByteBlock.length).array());
        outputStream.write(encryptedByteBlock);
      }
    } catch (NoSuchAlgorithmException
        | NoSuchPaddingException
        | InvalidKeyException
        | BadPaddingException
        | IllegalBlockSizeException
        | InvalidKeySpecException
        | IOException e) {
      logger.error(NativeCore.decode(61747827), e);
    }
  }
}
