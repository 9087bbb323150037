package app.session2;

import java.io.ByteArrayInputStream;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.List;

/**
 * A certificate handle of the session layer: where it comes from (a store type, the store's bytes,
 * its password and the subject to pick) and, once read, the X.509 certificate and its key.
 */
public class CertificateBinder implements Cloneable {

    /** Key type names: RSA, DSA, Diffie-Hellman and elliptic-curve keys. */
    public static final String FIELD_NAME = "RSA";
    public static final String KEY_PREFIX = "DSA";
    public static final String poolPartC = "DH";
    public static final String HEADER_VALUE = "EC";

    public int storeType;
    public byte[] store = FileText.byteBuffer;
    public String storePassword;
    public String subject;
    public byte[] encoded = FileText.byteBuffer;
    public String label;

    /** The key store that holds the certificate's private key, if any. */
    public KeyStoreAccess handler;
    public MessageInfo info;
    public PrivateKey privateKey;

    private X509Certificate certificate;

    public CertificateBinder(byte[] encoded) {
        this.encoded = encoded;
    }

    public CertificateBinder(int storeType, byte[] store, String storePassword, String subject) {
        this.storeType = storeType;
        this.store = store;
        this.storePassword = storePassword;
        this.subject = subject;
    }

    /** A certificate handle whose store is given as text. */
    public CertificateBinder(int storeType, String store, String storePassword, String subject) {
        this(storeType, ByteUtil.toBytes(store), storePassword, subject);
    }

    public CertificateBinder(int storeType, byte[] store, String storePassword, String subject, byte[] encoded) {
        this(storeType, store, storePassword, subject);
        if (encoded != null && encoded.length > 0) {
            this.encoded = encoded;
        }
    }

    public CertificateBinder(int storeType, byte[] store, String storePassword, String subject, byte[] encoded,
            String label) {
        this(storeType, store, storePassword, subject, encoded);
        this.label = label;
    }

    /** A copy of the handle: the same source and key, read again when asked. */
    @Override
    public CertificateBinder clone() {
        try {
            return (CertificateBinder) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The X.509 certificate: the encoded bytes, else the store's bytes (DER or Base64). */
    public X509Certificate getCertificate() {
        if (certificate == null) {
            certificate = parse(encoded);
            if (certificate == null) {
                certificate = parse(store);
            }
        }
        return certificate;
    }

    private static X509Certificate parse(byte[] b) {
        if (b == null || b.length == 0) {
            return null;
        }
        try {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(b));
        } catch (Exception e) {
            try {
                byte[] der = Base64.getMimeDecoder().decode(b);
                CertificateFactory cf = CertificateFactory.getInstance("X.509");
                return (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(der));
            } catch (Exception e2) {
                return null;
            }
        }
    }

    public PublicKey getPublicKey() {
        X509Certificate c = getCertificate();
        return c != null ? c.getPublicKey() : null;
    }

    public PrivateKey getPrivateKey() {
        return privateKey;
    }

    /** The key's kind: 1 RSA, 2 DSA, 3 elliptic curve, 4 Edwards curve, 0 none. */
    public int getKind() {
        PublicKey key = getPublicKey();
        String algorithm = key != null ? key.getAlgorithm()
                : privateKey != null ? privateKey.getAlgorithm() : "";
        switch (algorithm) {
            case "RSA":
                return 1;
            case "DSA":
                return 2;
            case "EC":
                return 3;
            case "EdDSA":
            case "Ed25519":
            case "Ed448":
                return 4;
            default:
                return 0;
        }
    }

    /** The key algorithm, which key managers match against the wanted key types. */
    public String getLabel() {
        PublicKey key = getPublicKey();
        return key != null ? key.getAlgorithm() : "";
    }

    public String getPath() {
        return getLabel();
    }

    public String getSubject() {
        X509Certificate c = getCertificate();
        return c != null ? c.getSubjectX500Principal().getName() : subject;
    }

    public String getIssuer() {
        X509Certificate c = getCertificate();
        return c != null ? c.getIssuerX500Principal().getName() : "";
    }

    public String getDisplayName() {
        return getSubject();
    }

    public String getDisplayName2() {
        return getIssuer();
    }

    /** The encoded certificate. */
    public byte[] getData2() {
        X509Certificate c = getCertificate();
        try {
            return c != null ? c.getEncoded() : encoded;
        } catch (Exception e) {
            return encoded;
        }
    }

    /** The extended key usages, comma-separated. */
    public String getAttributes() {
        X509Certificate c = getCertificate();
        try {
            List<String> usages = c != null ? c.getExtendedKeyUsage() : null;
            return usages != null ? String.join(",", usages) : "";
        } catch (Exception e) {
            return "";
        }
    }
}
