/*
 * Wraps a JDK X509Certificate as a Bouncy Castle holder by re-parsing its DER encoding; a failure
 * in getEncoded surfaces as CertificateEncodingException.
 */
package certificates;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public final class EncodedCertificate extends org.bouncycastle.cert.X509CertificateHolder {

    public EncodedCertificate(final X509Certificate c) throws CertificateEncodingException {
        super(org.bouncycastle.asn1.x509.Certificate.getInstance(c.getEncoded()));
    }

}
