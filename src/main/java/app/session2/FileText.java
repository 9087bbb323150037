package app.session2;

/**
 * The session layer's shared empty buffer, which fields start from before data is read, and its
 * global switches; each switch is off until the layer's configuration sets it.
 */
public class FileText {

    public static final byte[] byteBuffer = new byte[0];

    /** Restricts the cipher code to its checked set of suites and names. */
    public static boolean debugFlag;

    public static boolean enabled;

    public static boolean flagD;

    protected FileText() {
    }

    /** A certificate's alias in a key store file: its subject's distinguished name. */
    public String getAlias(CertificateChain chain) {
        return CryptoUtil.formatName(chain.structure.tbs.subject.rdns);
    }

    public java.security.PublicKey getPublicKeyFor(CertificateChain chain) {
        return chain.certificate.getPublicKey();
    }

    /** Loads what a store keeps beside a certificate; the stores here keep nothing beside it. */
    public void loadAttributes(CertificateChain chain) {
    }
}
