/*
 * Checks that a Base64-encoded CMS signature matches given content, using one X.509 certificate
 * fixed at construction; SdkRestClientFactory builds it from the discovery verification
 * certificate.
 */
package com.peltara.sdkcoresecurity.internal;

import android.util.Base64;

import com.peltara.androidcommons.crypto.CryptoServiceCore;
import com.peltara.restclient.discovery.SignatureVerifier;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import org.bouncycastle.cms.CMSException;
import org.bouncycastle.cms.CMSProcessableByteArray;
import org.bouncycastle.cms.CMSSignedData;
import org.bouncycastle.operator.OperatorCreationException;

public final class CertificateSignatureVerifier
  implements SignatureVerifier
{
  /**
   * The certificate every verify call checks against; nothing in this class replaces it.
   */
  public final X509Certificate certificate;

  public CertificateSignatureVerifier(X509Certificate paramX509Certificate)
  {
    this.certificate = paramX509Certificate;
  }

  @Override
  public final boolean verify(byte[] encodedSignature, byte[] content)
    throws CMSException, CertificateException, OperatorCreationException
  {
    // Android's Base64.decode throws IllegalArgumentException on invalid input, which escapes
    // verify unchecked.
    byte[] signatureData = Base64.decode(encodedSignature, Base64.NO_WRAP);
    // The content is passed separately, so the signature is checked as detached over exactly these
    // bytes; malformed signature data throws CMSException rather than returning false.
    CMSSignedData signedPayload = new CMSSignedData(new CMSProcessableByteArray(content), signatureData);
    return CryptoServiceCore.instance().verify(signedPayload, this.certificate);
  }
}
