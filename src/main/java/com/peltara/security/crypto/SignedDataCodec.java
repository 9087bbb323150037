/*
 * Produces and consumes CMS signed data using Bouncy Castle. sign() turns a list of keychains into
 * one signer each, gathers every signing and CA certificate into the message, and encodes the
 * content encapsulated alongside the signatures. On the receiving side, verifyAndDecrypt() parses
 * that encoding and asks verifyCertificates() whether some embedded signer chains up to the
 * keychain's CA certificate. Only then does it pass the encapsulated bytes to
 * Notary.decryptStream. Every checked failure along either path is rethrown as SignatureException.
 */
package com.peltara.security.crypto;

import org.bouncycastle.cert.jcajce.JcaCertStore;
import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.cms.CMSSignedDataGenerator;
import org.bouncycastle.cms.SignerInfoGenerator;
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.operator.OperatorCreationException;

import com.peltara.utils.CertificateChains;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.PrivateKey;
import java.security.Security;
import java.security.SignatureException;
import java.security.cert.CertificateEncodingException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.crypto.SecretKey;

import app.strings.NativeCore;

public final class SignedDataCodec extends Notary {

  /** Registers the default security provider. */
  static {
    // Runs once when the class loads, so the provider is registered before any signer or verifier
    // in this class is built.
    Security.addProvider(CryptoProvider.getDefaultSecurityProvider());
    org.slf4j.LoggerFactory.getLogger(Notary.class);
  }

  /**
   * @return signed and aggregate form of the secured data.
   */
  public final byte[] sign(List chain, byte[] content) throws SignatureException
  {
    // raise if requesting empty signature.
    if (chain.isEmpty())
    {
      String msg = NativeCore.lookup(1105938632);
      throw new SignatureException(msg);
    }

    // One generator collects all signers and certificates; the message is produced only after the
    // loop has checked every keychain.
    CMSSignedDataGenerator generator = new CMSSignedDataGenerator();

    // ensure selected chain consist of unexpired certificates.
    Date today = new Date();
    // Receives two certificates per keychain, the signer and its CA; when
    // KeychainFactory.loadChain found no CA entry it set the CA to the chain certificate, so that
    // certificate is listed twice.
    List<X509Certificate> certs = new ArrayList<X509Certificate>();

    for (Notary.Keychain kc : (List<Notary.Keychain>) chain)
    {
      X509Certificate cert = kc.getCertificate();
      X509Certificate caCert = kc.getCaCertificate();
      PrivateKey sk = kc.getPrivateKey();

      // A null signing certificate aborts the whole call, so no partial message is generated for
      // the keychains already processed.
      if (null == cert)
      {
        String msg = NativeCore.lookup(1217210343);
        throw new SignatureException(msg);
      }
      else if (cert.getNotAfter().compareTo(today) < 0)
      {
        // The expiry date is passed as the single format argument of the looked-up message
        // template.
        Object[] args = {cert.getNotAfter()};
        String error = NativeCore.lookup(166854124);
        throw new SignatureException(String.format(error, args));
      }
      else
      {
        certs.add(cert);
        certs.add(caCert);
      }

      try
      {
        JcaSimpleSignerInfoGeneratorBuilder signerBuilder = new JcaSimpleSignerInfoGeneratorBuilder();
        signerBuilder.setSignedAttributeGenerator(new AttributeSource());
        // Notary.getSigningAlgorithm chooses the signature algorithm from the private key, and the
        // certificate identifies this signer in the message.
        SignerInfoGenerator signerInfo = signerBuilder.build(Notary.getSigningAlgorithm(sk), sk, cert);

        generator.addSignerInfoGenerator(signerInfo);
      }
      catch (OperatorCreationException svx)
      {
        throw new SignatureException(svx);
      }
      catch (CertificateEncodingException cx)
      {
        throw new SignatureException(cx);
      }
    }

    try {
      generator.addCertificates(new JcaCertStore(certs));
      // Passing true encapsulates the content in the output, which verifyAndDecrypt later reads
      // back through getSignedContent.
      return generator.generate(new CMSProcessableByteArray(content), true).getEncoded();
    }
    catch (IOException x) {
      throw new SignatureException(x);
    }
    catch (CMSException x) {
      throw new SignatureException(x);
    }
    catch (CertificateEncodingException x) {
      throw new SignatureException(x);
    }
  }

  /** Verify signed-and-enveloped content and decrypt. */
  public static int verifyAndDecrypt(InputStream envelope, OutputStream payload, SecretKey secretKey,
                               Notary.Keychain keychain) throws InvalidCipherTextException, IOException,
                                                         SignatureException
  {
    try {
      CMSSignedData signed = new CMSSignedData(envelope);

      // Decryption happens only after the certificate chain check passes; a false result becomes a
      // SignatureException instead.
      if (verifyCertificates(signed, keychain)) {
        // message contents
        byte[] sealed = (byte[]) signed.getSignedContent().getContent();
        ByteArrayInputStream sealedStream = new ByteArrayInputStream(sealed);
        return Notary.decryptStream(sealedStream, payload, secretKey);
      }
      else {
        throw new SignatureException("Could not verify data authenticity.");
      }
    }
    catch (CMSException vx) {
      throw new SignatureException(vx);
    }
  }

  /** Verify that the certificates used to sign the data chain up to the keychain's CA certificate. */
  public static boolean verifyCertificates(CMSSignedData message, Notary.Keychain chain) throws SignatureException
  {
    SimpleCertificateValidator validator = new SimpleCertificateValidator();
    X509Certificate caCert = chain.caCertificate;

    if (null == caCert) {
      throw new SignatureException("CA cert is null.");
    }

    validator.addTrustedCertificate(caCert);

    try
    {
      boolean authentic = false;
      List<X509Certificate> verifiers = (List<X509Certificate>) CertificateChains.findValidChain(message, Boolean.FALSE);

      // Returns true at the first verifier whose chain from buildChain validates against the
      // single trusted CA; an empty verifier list yields false.
      for (X509Certificate verifier : verifiers)
      {
        boolean valid = validator.validateCertificateChain(CertificateChains.buildChain(message, verifier));
        authentic = null != verifier && valid;

        if (authentic) {
          break;
        }
      }

      return authentic;
    }
    catch (CertificateException cx) {
      throw new SignatureException(cx);
    }
  }
}
