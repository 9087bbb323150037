package app.session2;

import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;

/** One certificate of a certificate bundle, as read. */
public class CertificateChain {

    public X509Certificate certificate;
    /** The certificate's structure, as the key stores read it. */
    public SignedCertificate structure;
    /** What an OCSP responder's certificate is matched by (SignatureBlock). */
    public Body body;

    public CertificateChain(X509Certificate certificate) {
        set(certificate);
    }

    /** A certificate that load reads. */
    public CertificateChain() {
    }

    /** Reads the certificate from its encoding (DER or Base64). */
    public void load(byte[] data) {
        set(CryptoUtil.parseCertificate(data));
    }

    private void set(X509Certificate certificate) {
        this.certificate = certificate;
        this.structure = new SignedCertificate(getEncoded());
        this.body = new Body(structure.tbs, certificate.getSubjectX500Principal().getEncoded());
    }

    public static class Body {
        public final Inner inner;

        Body(SignedCertificate.Tbs tbs, byte[] subject) {
            inner = new Inner(tbs, subject);
        }
    }

    public static class Inner {
        /** The signed part; tbsCert.info.value is the subject's public key bits. */
        public final SignedCertificate.Tbs tbsCert;
        /** sigInfo.keyBytes is the subject's name (DER). */
        public final SubjectName sigInfo;

        Inner(SignedCertificate.Tbs tbs, byte[] subject) {
            tbsCert = tbs;
            sigInfo = new SubjectName(subject);
        }
    }

    public static class SubjectName {
        public final byte[] keyBytes;

        SubjectName(byte[] keyBytes) {
            this.keyBytes = keyBytes;
        }
    }

    public byte[] getEncoded() {
        try {
            return certificate.getEncoded();
        } catch (CertificateEncodingException e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }
}
