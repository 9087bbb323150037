/*
 * Static helpers for AES-CBC stream encryption with a random 16-byte IV written before the
 * ciphertext, keystore loading, and choosing a signature algorithm name from a private key's type,
 * plus the Keychain holder. encryptStream fills an in-memory buffer, the form CryptoProvider.seal
 * then signs, and decryptStream expects the same IV-first layout. The static block registers the
 * BouncyCastle provider before any helper can run.
 */
package com.peltara.security.crypto;

import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;

import com.peltara.utils.IOUtils;

import org.bouncycastle.crypto.engines.AESEngine;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.security.interfaces.RSAPrivateKey;

import javax.crypto.SecretKey;

import java.security.interfaces.ECPrivateKey;

import org.slf4j.LoggerFactory;

import org.bouncycastle.crypto.modes.CBCBlockCipher;

import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.KeyParameter;

import app.strings.NativeCore;

import app.text.ListFormatter;

public abstract class Notary {
  static {
    Provider provider = CryptoProvider.getDefaultSecurityProvider();
    Security.addProvider(provider);
    // The logger created here is not kept.
    LoggerFactory.getLogger(Notary.class);
  }

  /**
   * Same construction as CryptoProvider.createCipher: CBC over the engine with default PKCS7
   * padding, keyed by the key's encoded bytes.
   */
  public static BufferedBlockCipher createCipher(BlockCipher engine, boolean forEncryption, SecretKey key, byte[] iv) {
    PaddedBufferedBlockCipher bufferedCipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(engine));
    KeyParameter keyParameter = new KeyParameter(key.getEncoded());
    ParametersWithIV ivParameter = new ParametersWithIV(keyParameter, iv);
    bufferedCipher.init(forEncryption, ivParameter);
    return bufferedCipher;
  }

  /**
   * Streams in 2048-byte chunks and returns the bytes written, including the final block from
   * doFinal.
   */
  public static int runCipher(InputStream input, OutputStream output, BlockCipher engine, SecretKey key, boolean forEncryption, byte[] iv) throws InvalidCipherTextException, IOException {
    BufferedBlockCipher transform = createCipher(engine, forEncryption, key, iv);
    byte[] inBuffer = new byte[2048];
    byte[] outBuffer = new byte[2048];
    int total = 0;

    while (true) {
      int read = input.read(inBuffer);
      if (read == -1) {
        int count = transform.doFinal(outBuffer, 0);
        if (count > 0) {
          output.write(outBuffer, 0, count);
          total += count;
        }

        return total;
      }

      int count = transform.processBytes(inBuffer, 0, read, outBuffer, 0);
      if (count > 0) {
        output.write(outBuffer, 0, count);
        total += count;
      }
    }
  }

  // Writes a random 16-byte IV before the encrypted data.
  public static void encryptStream(InputStream input, ByteArrayOutputStream output, SecretKey key) throws InvalidCipherTextException, IOException, NoSuchAlgorithmException {
    AESEngine engine = new AESEngine();
    byte[] iv = new byte[16];
    String algorithm = NativeCore.decode(1319130540);
    SecureRandom random = SecureRandom.getInstance(algorithm);
    random.nextBytes(iv);
    // The IV goes first so decryptStream can take the first 16 bytes back; the ciphertext length
    // is not returned, only the buffer's size shows it.
    output.write(iv, 0, 16);
    runCipher(input, output, engine, key, true, iv);
  }

  // Reads the 16-byte IV from the start of the input.
  public static final int decryptStream(ByteArrayInputStream input, OutputStream output, SecretKey key) throws InvalidCipherTextException, IOException {
    AESEngine engine = new AESEngine();
    byte[] iv = new byte[16];
    // One read is enough for a ByteArrayInputStream, which returns as many of the 16 bytes as it
    // still holds; with fewer, the rest of the IV stays zero.
    input.read(iv);
    // Returns plaintext bytes written, not counting the IV.
    int count = runCipher(input, output, engine, key, false, iv);
    return count;
  }

  public static KeyStore loadKeyStore(String path, char[] password) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
    String type = NativeCore.decode(1517229568);
    KeyStore store = KeyStore.getInstance(type);
    FileInputStream stream = null;

    try {
      stream = new FileInputStream(path);
      store.load(stream, password);
    } finally {
      // The stream is closed whether or not load succeeds, and load errors reach the caller
      // unwrapped.
      IOUtils.closeQuietly(stream);
    }

    return store;
  }

  // Picks the algorithm name for the key's type; unknown types are rejected.
  public static String getSigningAlgorithm(PrivateKey key) {
    // The tests run in order and the first match wins; instanceof accepts RSA and EC keys whatever
    // name getAlgorithm reports.
    if (key instanceof RSAPrivateKey || NativeCore.decode(434184359).equalsIgnoreCase(key.getAlgorithm())) {
      return NativeCore.decode(1858716224);
    }

    if (NativeCore.decode(1617708450).equalsIgnoreCase(key.getAlgorithm())
        || NativeCore.decode(985083666).equalsIgnoreCase(key.getAlgorithm())) {
      return NativeCore.decode(1804134899);
    }

    if (key instanceof ECPrivateKey || NativeCore.decode(656023418).equalsIgnoreCase(key.getAlgorithm())) {
      return NativeCore.decode(1328991917);
    }

    if (NativeCore.decode(1488400469).equalsIgnoreCase(key.getAlgorithm())) {
      return NativeCore.decode(1905655319);
    }

    String algorithm = key.getAlgorithm();
    // The message embeds the key's own algorithm name between two fixed parts.
    String message = ListFormatter.concat(NativeCore.decode(37951156), algorithm, NativeCore.decode(1451424539));
    throw new IllegalArgumentException(message);
  }

  /**
   * Bundles a private key with its certificate and caCertificate for SignedDataCodec's sign and
   * verify calls; all fields are final, and each getter returns the same reference as its field.
   */
  public static final class Keychain {
    public final PrivateKey privateKey;
    public final X509Certificate certificate;
    public final X509Certificate caCertificate;

    public Keychain(PrivateKey privateKey, X509Certificate certificate, X509Certificate caCertificate) {
      this.privateKey = privateKey;
      this.certificate = certificate;
      this.caCertificate = caCertificate;
    }

    public final X509Certificate getCaCertificate() {
      return this.caCertificate;
    }

    public final X509Certificate getCertificate() {
      return this.certificate;
    }

    public final PrivateKey getPrivateKey() {
      return this.privateKey;
    }
  }
}
