package app.session2;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/** One certificate of a certificate bundle, as read. */
public class CertificateChain {

    public final X509Certificate certificate;
    /** The certificate's structure, as the key stores read it. */
    public final SignedCertificate structure;

    public CertificateChain(X509Certificate certificate) {
        this.certificate = certificate;
        this.structure = new SignedCertificate(getEncoded());
    }

    public byte[] getEncoded() {
        try {
            return certificate.getEncoded();
        } catch (CertificateEncodingException e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }
}
