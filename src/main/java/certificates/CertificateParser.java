/*
 * Converts Bouncy Castle certificate holders back into JDK X509Certificate objects through a
 * replaceable factory provider. parse asks the provider for a factory on every call, feeds it the
 * holder's DER encoding and maps I/O and provider failures to CertificateException subclasses that
 * report the original exception as their cause.
 */
package certificates;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;

public final class CertificateParser {

    /**
     * Read on each parse call, so assigning a ProviderCertificateFactory here binds later parses
     * to that provider.
     */
    public CertificateFactoryProvider factory = new DefaultCertificateFactoryProvider();

    public final X509Certificate parse(final org.bouncycastle.cert.X509CertificateHolder data) throws CertificateException {
        try {
            final CertificateFactory cf = factory.createFactory();
            final InputStream is = (new ByteArrayInputStream(data.getEncoded()));
            // Malformed input makes generateCertificate throw a CertificateException, which passes
            // through unwrapped.
            final X509Certificate certificate = (X509Certificate) cf.generateCertificate(is);
            return certificate;
        } catch (final IOException e) {
            final CertificateParsingException2 err = new CertificateParsingException2(
                    "exception parsing certificate: " + e.getMessage());
            // getCause is overridden to return this field, so setting it is what exposes the
            // underlying exception.
            err.cause = e;
            throw err;
        } catch (final NoSuchProviderException e) {
            final ProviderCertificateException err = new ProviderCertificateException(
                    "cannot find required provider:" + e.getMessage());
            err.cause = e;
            throw err;
        }
    }

    /**
     * Reports the I/O failure held in its field as its cause; that is null until assigned.
     */
    public static final class CertificateParsingException2 extends CertificateParsingException {

        public IOException cause;

        public CertificateParsingException2(final String message) {
            super(message);
        }

        @Override
        public final Throwable getCause() {
            return this.cause;
        }

    }

    /**
     * Same pattern for a missing provider.
     */
    public static final class ProviderCertificateException extends CertificateException {

        public NoSuchProviderException cause;

        public ProviderCertificateException(final String message) {
            super(message);
        }

        @Override
        public final Throwable getCause() {
            return this.cause;
        }

    }
}
