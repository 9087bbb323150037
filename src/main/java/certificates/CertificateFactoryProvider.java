/*
 * Abstract source of CertificateFactory instances, letting CertificateParser switch between the
 * default X.509 factory and one bound to a given security provider.
 */
package certificates;

import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

public abstract class CertificateFactoryProvider {

    public abstract CertificateFactory createFactory()
            throws CertificateException, NoSuchProviderException;

}
