/*
 * Bouncy Castle CollectionStore of X509CertificateHolder objects built from a mixed list. JDK
 * X509Certificate entries are re-encoded into holders; any other entry is cast to a holder, so an
 * element of another type raises ClassCastException. An I/O failure while wrapping becomes a
 * CertificateEncodingException that carries the original message.
 */
package certificates;

import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;

import app.strings.NativeCore;

import org.bouncycastle.util.CollectionStore;

public final class CertificateList extends CollectionStore {

    public CertificateList(final ArrayList certificates)
            throws CertificateEncodingException, IOException {
        // Conversion runs before the superclass sees the collection, so the store only ever
        // receives holders.
        super(encodeAll(certificates));
    }

    private static ArrayList encodeAll(final ArrayList certificates)
            throws CertificateEncodingException {
        // Sized to the input because every element yields exactly one holder.
        final ArrayList newCollection = new ArrayList(certificates.size());
        for (Object c : certificates) {
            if (c instanceof X509Certificate) {
                final Certificate certificate = (X509Certificate) c;
                try {
                    newCollection.add(new org.bouncycastle.cert.X509CertificateHolder(certificate.getEncoded()));
                } catch (IOException e) {
                    throw new CertificateEncodingException(NativeCore.d(1467418919) + e.getMessage());
                }
            } else {
                newCollection.add((org.bouncycastle.cert.X509CertificateHolder) c);
            }
        }
        return newCollection;
    }

}
