package app.session2;

import java.io.ByteArrayInputStream;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

/**
 * Reads a PKCS#7 structure (DER, or Base64 of it): what it carries ends up in {@code frame.payload},
 * a CertificateBundle when it holds certificates, else the bytes themselves.
 */
public class ByteReader {

    public final Frame frame = new Frame();

    public void load(byte[] data) {
        byte[] der = CryptoUtil.decodeBytes(data);
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            CertificateBundle bundle = new CertificateBundle();
            for (Certificate certificate : factory.generateCertificates(new ByteArrayInputStream(der))) {
                bundle.entries.elements.add(new CertificateChain((X509Certificate) certificate));
            }
            frame.payload = bundle.entries.elements.isEmpty() ? der : bundle;
        } catch (Exception e) {
            frame.payload = der;
        }
    }

    /** What a structure carries. */
    public static class Frame {
        public Object payload;
    }
}
