package app.session2;

import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

/**
 * A store of certificates and keys that the session layer reads (the PKCS#12 reader and the
 * platform key store provider).
 */
public interface KeyStoreAccess {

    MessageInfo export(String alias, byte[] certificate);

    PrivateKey getPrivateKey(String alias);

    boolean hasPrivateKey(String alias);

    X509Certificate getCertificate();

    String getKeyEncoding(String alias, byte[] certificate);

    CertificateBinder[] listObjects(String store);

    int getStatus();

    PublicKey getPublicKey(String alias, byte[] certificate);

    void listEntries(CertChainTask task) throws Exception;

    void importCertificate(X509Certificate certificate);

    /** The chain of the store's certificate: the certificate alone when the store keeps no chain. */
    default Certificate[] getCertificateChain(String alias) {
        X509Certificate certificate = getCertificate();
        return certificate == null ? null : new Certificate[] {certificate};
    }

    /** The store's alias for the given one. */
    default String getCertificateAlias(String alias) {
        return alias;
    }

    /** Loads the store of the given type from its bytes. */
    default void load(int type, byte[] data, String password) {
        throw new ProtocolException(null, 271, "store type " + type + " is not read by this store");
    }

    /** Drops what was loaded when reset is set. */
    default void onStateChanged(boolean reset) {
    }
}
