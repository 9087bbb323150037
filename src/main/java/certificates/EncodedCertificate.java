package certificates;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

public final class EncodedCertificate extends certdata.EncodedData {

    /**
     * Throws CertificateEncodingException when the certificate cannot be DER-encoded.
     */
    public EncodedCertificate(final X509Certificate c) throws CertificateEncodingException {
        super(encoders.Encoder.fromBytes(c.getEncoded()));
    }

}
