/*
 * Checks X.509 certificates against trust anchors built from certificates added with
 * addTrustedCertificate, using the PKIX path validator with revocation checking off. Each validate
 * method builds a CertPath and validates it, turning any failure into a logged warning and a false
 * result instead of an exception. Anchors must be added before validating.
 */
package com.peltara.security.crypto;

import certificates.CertificateParser;

import org.bouncycastle.cert.X509CertificateHolder;

import java.security.Provider;
import java.security.Security;
import java.security.cert.CertPath;
import java.security.cert.CertPathValidator;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.PKIXCertPathValidatorResult;
import java.security.cert.PKIXParameters;
import java.security.cert.TrustAnchor;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SimpleCertificateValidator {
  public static final Logger LOG;
  /**
   * Filled only by addTrustedCertificate; while it is empty PKIXParameters throws, so every
   * validation returns false.
   */
  public final HashSet<TrustAnchor> trustAnchors = new HashSet<>();

  static {
    Provider provider = CryptoProvider.getDefaultSecurityProvider();
    Security.addProvider(provider);
    LOG = LoggerFactory.getLogger(SimpleCertificateValidator.class);
  }

  public SimpleCertificateValidator() {
  }

  public void addTrustedCertificate(X509Certificate certificate) {
    // Null name constraints leave the anchor unrestricted by name.
    TrustAnchor anchor = new TrustAnchor(certificate, null);
    this.trustAnchors.add(anchor);
  }

  public boolean validate(X509CertificateHolder holder) {
    try {
      CertificateParser parser = new CertificateParser();
      // A holder that CertificateParser cannot convert is logged and returns false.
      return this.validate(parser.parse(holder));
    } catch (CertificateException e) {
      LOG.warn("Error validating certificate", e);
      return false;
    }
  }

  public boolean validateCertificateChain(List<X509Certificate> certificates) {
    PKIXCertPathValidatorResult result;

    try {
      // The list must run from the target certificate toward the anchor, the order CertPath
      // expects.
      ArrayList<X509Certificate> chain = new ArrayList<>(certificates);
      CertificateFactory factory = CertificateFactory.getInstance("X.509");
      CertPath path = factory.generateCertPath(chain);
      PKIXParameters parameters = new PKIXParameters(this.trustAnchors);
      // No CRL or OCSP lookups are made, so a revoked certificate still passes.
      parameters.setRevocationEnabled(false);
      CertPathValidator pathValidator = CertPathValidator.getInstance("PKIX");
      result = (PKIXCertPathValidatorResult)pathValidator.validate(path, parameters);
    } catch (Throwable e) {
      Object[] args = new Object[3];
      // The warning names only the first certificate's subject.
      args[0] = certificates.get(0).getSubjectDN();
      args[1] = e.getClass().getName();
      args[2] = e.getMessage();
      LOG.warn(String.format("Error validating certificates %s: %s - %s", args));
      return false;
    }

    // validate returns a result or throws, so reaching here means the path was accepted.
    return result != null;
  }

  public boolean validate(X509Certificate certificate) {
    PKIXCertPathValidatorResult result;

    try {
      ArrayList<X509Certificate> chain = new ArrayList<>();
      // A one-element path, so the certificate must be signed directly by one of the anchors.
      chain.add(certificate);
      CertificateFactory factory = CertificateFactory.getInstance("X.509");
      CertPath path = factory.generateCertPath(chain);
      PKIXParameters parameters = new PKIXParameters(this.trustAnchors);
      parameters.setRevocationEnabled(false);
      CertPathValidator pathValidator = CertPathValidator.getInstance("PKIX");
      result = (PKIXCertPathValidatorResult)pathValidator.validate(path, parameters);
    } catch (Throwable e) {
      Object[] args = new Object[3];
      args[0] = certificate.getSubjectDN();
      args[1] = e.getClass().getName();
      args[2] = e.getMessage();
      LOG.warn(String.format("Error validating certificate %s: %s - %s", args));
      return false;
    }

    return result != null;
  }

}
