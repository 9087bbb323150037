/*
 * Supplies the platform's default X.509 CertificateFactory; getInstance throws
 * CertificateException when no installed provider supports that type.
 */
package certificates;

import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public final class DefaultCertificateFactoryProvider extends CertificateFactoryProvider {
    @Override
    public final CertificateFactory createFactory() throws CertificateException {
        return CertificateFactory.getInstance("X.509");
    }
}
