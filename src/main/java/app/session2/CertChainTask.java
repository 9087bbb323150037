package app.session2;

import java.io.ByteArrayInputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Enumeration;

/**
 * A certificate task of the trust store: it lists the certificates of a key store held in bytes
 * (action 2) or checks a certificate (action 3), reporting each certificate to its listener.
 */
public class CertChainTask {

    /** Status bit: the issuer is not (yet) known to be trusted. */
    public static final int UNTRUSTED_ISSUER = 0x20;
    /** Status bit: the certificate is outside its validity period. */
    public static final int NOT_VALID_NOW = 1;

    public final Object owner;
    public final LogListener listener;
    /** The certificate to check. */
    public CertificateBinder listener2;
    public StringBuffer buffer5;
    /** The bytes of the key store to list, and its password. */
    public byte[] buffer2 = FileText.byteBuffer;
    public String label2;
    /** The store type: 2 a PKCS#12 store, 4 the platform's key store type. */
    public int state;

    public CertChainTask(Object owner, LogListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void transition(int action) {
        try {
            if (action == 2) {
                listStore();
            } else if (action == 3) {
                check();
            }
        } catch (ProtocolException e) {
            throw e;
        } catch (Exception e) {
            throw new ProtocolException(e, 271, ProtocolException.messageOf(e));
        }
    }

    private void listStore() throws Exception {
        KeyStore store = KeyStore.getInstance(state == 2 ? "PKCS12" : KeyStore.getDefaultType());
        store.load(new ByteArrayInputStream(buffer2), label2 != null ? label2.toCharArray() : null);
        for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements();) {
            String alias = aliases.nextElement();
            Certificate c = store.getCertificate(alias);
            if (c instanceof X509Certificate) {
                X509Certificate x = (X509Certificate) c;
                logEntry(x.getEncoded(), x.getIssuerDN().getName(), x.getSubjectDN().getName(),
                        x.getSerialNumber().toString(), store.isKeyEntry(alias));
            }
        }
    }

    private void check() throws Exception {
        X509Certificate x = listener2 != null ? listener2.getCertificate() : null;
        if (x == null) {
            throw new ProtocolException(null, 271, "no certificate to check");
        }
        int status = UNTRUSTED_ISSUER;
        Date now = new Date();
        if (now.before(x.getNotBefore()) || now.after(x.getNotAfter())) {
            status |= NOT_VALID_NOW;
        }
        listener.updateStatus(x.getEncoded(), x.getSubjectDN().getName(), x.getIssuerDN().getName(),
                x.getSerialNumber().toString(), status, 0);
    }

    /** A store entry: its certificate, issuer, subject and serial, and whether it holds a key. */
    public void logEntry(byte[] encoded, String issuer, String subject, String serial, boolean hasKey) {
        listener.cacheDnEncoding(encoded, subject, issuer, serial, hasKey);
    }
}
