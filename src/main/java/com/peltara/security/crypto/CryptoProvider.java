/*
 * Holds a BKS keystore whose password is kept only as an encoded int table, and offers AES-CBC
 * stream encryption, sealing (encrypt then sign) and CMS signature checks. The password
 * constructor encodes the password with setKeyTable before loading the keystore, because every
 * load and keychain factory call decodes the password through ksPass from the current table. The
 * static stream helpers share createCipher and runCipher, and encrypt and decrypt frame data as a
 * 16-byte IV followed by ciphertext.
 */
package com.peltara.security.crypto;

import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;

import org.bouncycastle.cert.X509CertificateHolder;

import org.bouncycastle.crypto.BlockCipher;
import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;

import com.peltara.utils.IOUtils;

import org.bouncycastle.crypto.engines.AESEngine;

import text.StringFormatter;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateNotYetValidException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.crypto.SecretKey;

import org.slf4j.LoggerFactory;

import org.bouncycastle.crypto.modes.CBCBlockCipher;

import org.bouncycastle.operator.OperatorCreationException;

import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.params.KeyParameter;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import org.bouncycastle.cms.SignerInformation;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.SignerInformationStore;
import org.bouncycastle.cms.CMSException;

import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder;

import org.bouncycastle.util.Store;

import app.strings.NativeCore;

public class CryptoProvider {
  public static final String KEYSTORE_TYPE = "BKS";
  /**
   * Used by the no-argument constructor; a one-entry table decodes to a one-byte password.
   */
  public static final int[] DEFAULT_KEY_TABLE = new int[]{0};
  /**
   * Marked volatile so a table stored by setKeyTable is seen by later ksPass calls on other
   * threads.
   */
  public volatile int[] keyTable;
  /**
   * Stays null until a load succeeds; getCertificate reports that state as not initialized.
   */
  public KeyStore keyStore;

  public CryptoProvider() {
    Provider provider = getDefaultSecurityProvider();
    // Registers BouncyCastle so the BKS keystore type can be found; Security.addProvider does not
    // add a provider whose name is already installed.
    Security.addProvider(provider);
    this.setKeyTable(DEFAULT_KEY_TABLE);
  }

  // Encodes the keystore password into a key table, then loads the keystore file.
  public CryptoProvider(String keystorePath, String password) throws CryptoException {
    Provider provider = getDefaultSecurityProvider();
    Security.addProvider(provider);
    // getBytes uses the platform default charset, and ksPass rebuilds the string with the same
    // default, so one character may take several table entries.
    byte[] bytes = password.getBytes();
    int[] table = new int[bytes.length];
    // Both indexes are pre-incremented before use, so entry 0 reads bitRandomization[10] and
    // multiply[4]; ksPass must start from the same 9 and 3 and advance them once per entry in the
    // same order.
    int xorIndex = 9;
    int multiplyIndex = 3;

    for (int i = 0; i < bytes.length; ++i) {
      // Because 555 is a multiple of 5, i * 555 % 5 is 0 for every i, so the selector is always 2
      // and only case 2 runs: for i = 0 the entry becomes (byte << 22 ^ bitRandomization[10]) -
      // multiply[4].
      switch (i * 555 % 5 + 2) {
      case 0:
        table[i] = bytes[i] << 11 ^ CipherConstants.bitRandomization[++xorIndex % 22];
        table[i] = table[i] * CipherConstants.multiply[++multiplyIndex % 22];
        break;
      case 1:
        table[i] = bytes[i] << 15 ^ CipherConstants.bitRandomization[++xorIndex % 22];
        table[i] = table[i] + CipherConstants.multiply[++multiplyIndex % 22];
        break;
      case 2:
        table[i] = bytes[i] << 22 ^ CipherConstants.bitRandomization[++xorIndex % 22];
        table[i] = table[i] - CipherConstants.multiply[++multiplyIndex % 22];
        break;
      case 3:
        table[i] = bytes[i] << 19 ^ CipherConstants.bitRandomization[++xorIndex % 22];
        table[i] = table[i] * CipherConstants.multiply[++multiplyIndex % 22];
        break;
      case 4:
        table[i] = bytes[i] << 23 ^ CipherConstants.bitRandomization[++xorIndex % 22];
        table[i] = table[i] * CipherConstants.multiply[++multiplyIndex % 22];
        break;
      case 5:
        table[i] = bytes[i] << 13 ^ CipherConstants.bitRandomization[++xorIndex % 22];
        table[i] = table[i] + CipherConstants.multiply[++multiplyIndex % 22];
        break;
      case 6:
        table[i] = bytes[i] << 5 ^ CipherConstants.bitRandomization[++xorIndex % 22];
        table[i] = table[i] - CipherConstants.multiply[++multiplyIndex % 22];
        break;
      default:
        break;
      }
    }

    // The table must be set before the load, since loadKeystoreFromInputStream takes its password
    // from ksPass.
    this.setKeyTable(table);
    this.loadKeystoreFromFile(keystorePath);
  }

  /**
   * Pumps input through the padded cipher in 2048-byte reads, writing whatever each step yields,
   * and returns the total bytes written; doFinal at end of input flushes the last block, adding
   * padding when encrypting and checking and stripping it when decrypting.
   */
  public static int runCipher(InputStream input, OutputStream output, BlockCipher engine, SecretKey key, boolean forEncryption, byte[] iv) throws InvalidCipherTextException, IOException {
    BufferedBlockCipher transform = createCipher(engine, forEncryption, key, iv);
    byte[] inBuffer = new byte[2048];
    byte[] outBuffer = new byte[2048];
    int total = 0;

    while (true) {
      int read = input.read(inBuffer);
      if (read == -1) {
        // A wrong key or corrupted ciphertext usually surfaces here as InvalidCipherTextException
        // from the padding check.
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

  // Reads the 16-byte IV from the start of the input.
  public static int decrypt(InputStream input, OutputStream output, SecretKey key) throws InvalidCipherTextException, IOException {
    AESEngine engine = new AESEngine();
    byte[] iv = new byte[16];
    int ivRead = 0;
    // Loops because one read may return fewer than 16 bytes; if input ends early the rest of the
    // IV stays zero and the cipher receives no ciphertext.
    while (ivRead < iv.length) {
      int n = input.read(iv, ivRead, iv.length - ivRead);
      if (n == -1) {
        break;
      }
      ivRead += n;
    }
    // The stream now sits just past the IV, so only ciphertext reaches the cipher, and the
    // returned count covers plaintext bytes alone.
    int count = runCipher(input, output, engine, key, false, iv);
    return count;
  }

  // Writes a random 16-byte IV before the encrypted data.
  public static int encrypt(InputStream input, OutputStream output, SecretKey key) throws InvalidCipherTextException, IOException, NoSuchAlgorithmException {
    AESEngine engine = new AESEngine();
    byte[] iv = new byte[16];
    SecureRandom random = SecureRandom.getInstance("SHA1PRNG");
    random.nextBytes(iv);
    // The IV is written in clear before any ciphertext so decrypt can read it back from the front.
    output.write(iv, 0, 16);
    int count = runCipher(input, output, engine, key, true, iv);
    // Counts the IV too: a 20-byte input is padded to 32 ciphertext bytes, giving 48, and a
    // 16-byte input gains a full padding block, also giving 48.
    return 16 + count;
  }

  public static Provider getDefaultSecurityProvider() {
    return new BouncyCastleProvider();
  }

  public X509Certificate getCertificate(String alias) throws Exception {
    // Every failure, including an unloaded keystore or a certificate that is not X.509, is
    // rethrown as a plain Exception naming the alias; an alias absent from the store returns null.
    try {
      KeyStore store = this.keyStore;
      if (store != null) {
        X509Certificate certificate = (X509Certificate)store.getCertificate(alias);
        return certificate;
      } else {
        Exception notInitialized = new Exception("CS is not fully initialized.");
        throw notInitialized;
      }
    } catch (Throwable e) {
      throw new Exception(StringFormatter.concat("Could not retrieve ", alias), e);
    }
  }

  public KeyStore getKeyStore() {
    return this.keyStore;
  }

  public SigningKeychainFactory getSigningKeychain() throws CryptoException {
    try {
      // The factory gets the current keystore, which may still be null, and a freshly decoded
      // password; any failure is wrapped in CryptoException.
      SigningKeychainFactory factory = new SigningKeychainFactory(this.keyStore, this.ksPass());
      return factory;
    } catch (Throwable e) {
      throw new CryptoException(NativeCore.decode(770348646), e);
    }
  }

  public VerificationKeychainFactory getVerifyingKeychain() throws CryptoException {
    try {
      // Built the same way as the signing factory, from the same keystore and decoded password.
      VerificationKeychainFactory factory = new VerificationKeychainFactory(this.keyStore, this.ksPass());
      return factory;
    } catch (Throwable e) {
      throw new CryptoException("Could not load keychain factory", e);
    }
  }

  // Decodes the keystore password from the key table.
  public char[] ksPass() {
    // The reachable case 2 writes only to the clone, so the stored table is left unchanged.
    int[] table = this.keyTable;
    int[] decoded = table.clone();
    byte[] bytes = new byte[table.length];
    int xorIndex = 9;
    int multiplyIndex = 3;

    for (int i = 0; i < table.length; i++) {
      // As in the constructor the selector is always 2; case 2 undoes the encoding in reverse
      // order: add the multiply entry back, XOR with the same bitRandomization entry, shift right
      // 22 and keep the low 8 bits.
      switch (i * 555 % 5 + 2) {
      case 0:
        decoded[i] = decoded[i] / CipherConstants.multiply[++multiplyIndex % 22];
        bytes[i] = (byte)((decoded[i] ^ CipherConstants.bitRandomization[++xorIndex % 22]) >> 11 & 0xff);
        break;
      case 1:
        table[i] = table[i] - CipherConstants.multiply[++multiplyIndex % 22];
        bytes[i] = (byte)((CipherConstants.bitRandomization[++xorIndex % 22] ^ decoded[i]) >> 15 & 0xff);
        break;
      case 2:
        decoded[i] = decoded[i] + CipherConstants.multiply[++multiplyIndex % 22];
        bytes[i] = (byte)((decoded[i] ^ CipherConstants.bitRandomization[++xorIndex % 22]) >> 22 & 0xff);
        break;
      case 3:
        decoded[i] = decoded[i] / CipherConstants.multiply[++multiplyIndex % 22];
        bytes[i] = (byte)((decoded[i] ^ CipherConstants.bitRandomization[++xorIndex % 22]) >> 19 & 0xff);
        break;
      case 4:
        decoded[i] = decoded[i] / CipherConstants.multiply[++multiplyIndex % 22];
        bytes[i] = (byte)((decoded[i] ^ CipherConstants.bitRandomization[++xorIndex % 22]) >> 23 & 0xff);
        break;
      case 5:
        decoded[i] = decoded[i] - CipherConstants.multiply[++multiplyIndex % 22];
        bytes[i] = (byte)((decoded[i] ^ CipherConstants.bitRandomization[++xorIndex % 22]) >> 13 & 0xff);
        break;
      case 6:
        decoded[i] = decoded[i] + CipherConstants.multiply[++multiplyIndex % 22];
        bytes[i] = (byte)((decoded[i] ^ CipherConstants.bitRandomization[++xorIndex % 22]) >> 5 & 0xff);
        break;
      default:
        break;
      }
    }

    // Decodes with the platform default charset to match getBytes in the constructor; each call
    // returns a new array.
    String password = new String(bytes);
    return password.toCharArray();
  }

  /**
   * Any failure, including a missing file, becomes a CryptoException whose message is errorPrefix
   * plus the cause's message; the stream is closed on both the failing and the normal path.
   */
  public void loadKeystoreFromFile(String path) throws CryptoException {
    String errorPrefix = NativeCore.decode(966916846);
    FileInputStream stream = null;

    try {
      stream = new FileInputStream(path);
      this.loadKeystoreFromInputStream(stream);
    } catch (Throwable e) {
      try {
        StringBuilder builder = new StringBuilder(errorPrefix).append(e.getMessage());
        throw new CryptoException(builder.toString(), e);
      } finally {
        IOUtils.closeQuietly(stream);
      }
    }

    IOUtils.closeQuietly(stream);
  }

  public void loadKeystoreFromInputStream(InputStream stream) throws IOException, KeyStoreException, NoSuchAlgorithmException, CertificateException {
    // Needs the BouncyCastle provider registered in the constructor; keyStore is assigned only
    // after load succeeds, so a failed load keeps the previous store.
    KeyStore store = KeyStore.getInstance("BKS");
    char[] password = this.ksPass();
    store.load(stream, password);
    this.keyStore = store;
  }

  public void loadKeystoreFromResource(String resource) throws CryptoException {
    String notFoundPrefix = NativeCore.decode(2119371109);
    String errorPrefix = NativeCore.decode(1919327270);
    InputStream stream = null;

    try {
      // The resource is looked up through this class's class loader.
      ClassLoader classLoader = this.getClass().getClassLoader();
      stream = IOUtils.getResourceAsStream(resource, classLoader);
      if (stream == null) {
        // Thrown inside the try, so the catch below wraps it a second time under errorPrefix.
        throw new CryptoException(new StringBuilder(notFoundPrefix).append(resource).toString());
      }

      this.loadKeystoreFromInputStream(stream);
    } catch (Throwable e) {
      try {
        StringBuilder builder = new StringBuilder(errorPrefix).append(e.getMessage());
        throw new CryptoException(builder.toString(), e);
      } finally {
        IOUtils.closeQuietly(stream);
      }
    }

    IOUtils.closeQuietly(stream);
  }

  /**
   * Encrypts the whole input into memory as IV plus ciphertext, signs those bytes with every given
   * keychain through SignedDataCodec, writes the signed result and returns its length; nothing
   * reaches output if encryption or signing fails.
   */
  public int seal(InputStream input, OutputStream output, SecretKey key, List<Notary.Keychain> keychains) throws InvalidCipherTextException, IOException, NoSuchAlgorithmException, SignatureException {
    SignedDataCodec codec = new SignedDataCodec();
    ByteArrayOutputStream encrypted = new ByteArrayOutputStream();
    Notary.encryptStream(input, encrypted, key);
    byte[] sealed = encrypted.toByteArray();
    sealed = codec.sign(keychains, sealed);
    output.write(sealed);
    return sealed.length;
  }

  public void setKeyTable(int[] keyTable) {
    this.keyTable = keyTable;
  }

  public int unseal(InputStream input, OutputStream output, SecretKey key, Notary.Keychain keychain) throws InvalidCipherTextException, IOException, SignatureException {
    new SignedDataCodec();
    // Verification and decryption are both left to SignedDataCodec with the single keychain, and
    // its count is returned unchanged.
    return SignedDataCodec.verifyAndDecrypt(input, output, key, keychain);
  }

  /**
   * Trusts only the given certificate: each signer's certificate is found by signer ID in the
   * payload, and the first match must verify the signature and form a one-certificate PKIX path to
   * that anchor; the first signer that passes returns true, and false means none did.
   */
  public synchronized boolean verify(CMSSignedData payload, X509Certificate certificate) throws CMSException, CertificateException, OperatorCreationException {
    SimpleCertificateValidator validator = new SimpleCertificateValidator();
    validator.addTrustedCertificate(certificate);
    Store certificates = payload.getCertificates();
    SignerInformationStore signerStore = payload.getSignerInfos();

    for (SignerInformation signer : new ArrayList<SignerInformation>(signerStore.getSigners())) {
      try {
        ArrayList matches = new ArrayList(certificates.getMatches(signer.getSID()));
        // A signer with no matching certificate ends the whole check with CMSException rather than
        // moving to the next signer.
        if (matches.isEmpty()) {
          throw new CMSException("There are no signers.");
        }

        X509CertificateHolder holder = (X509CertificateHolder)matches.iterator().next();
        if (signer.verify(new JcaSimpleSignerInfoVerifierBuilder().build(holder)) && validator.validate(holder)) {
          return true;
        }
      } catch (CertificateNotYetValidException e) {
        LoggerFactory.getLogger(CryptoService.class)
            .error("Certificate is not valid yet. [" + new Date().getTime() + " > "
                + certificate.getNotBefore().getTime() + "]", e);
        throw e;
      }
    }

    return false;
  }

  /**
   * Wraps the engine in CBC mode with the default PKCS7 padding, keyed by the key's encoded bytes;
   * the IV must match the block size, 16 bytes for AES, or init rejects it.
   */
  public static BufferedBlockCipher createCipher(BlockCipher engine, boolean forEncryption, SecretKey key, byte[] iv) {
    PaddedBufferedBlockCipher bufferedCipher = new PaddedBufferedBlockCipher(new CBCBlockCipher(engine));
    KeyParameter keyParameter = new KeyParameter(key.getEncoded());
    bufferedCipher.init(forEncryption, new ParametersWithIV(keyParameter, iv));
    return bufferedCipher;
  }
}
