/*
 * Supplies a CertificateFactory from one specific Provider, with the type name taken from
 * NativeCore.d. CertificateFactory.getInstance rejects a null provider with
 * IllegalArgumentException and throws CertificateException if the provider lacks that type.
 */
package certificates;

import java.security.Provider;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;

import app.strings.NativeCore;

public final class ProviderCertificateFactory extends CertificateFactoryProvider {

    public final Provider provider;

    public ProviderCertificateFactory(final Provider provider) {
        this.provider = provider;
    }

    @Override
    public final CertificateFactory createFactory() throws CertificateException {
        return CertificateFactory.getInstance(NativeCore.d(2103342342), provider);
    }

}
