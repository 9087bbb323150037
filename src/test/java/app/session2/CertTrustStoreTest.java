package app.session2;

import static org.junit.Assert.assertEquals;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Vector;

import app.strings.GuardApplication;

/** Chain checks of the trust store against the certificates a caller hands it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class CertTrustStoreTest {

    private static X509Certificate certificate(String subject, String issuer, KeyPair keys) throws Exception {
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(new X500Name(issuer),
                BigInteger.valueOf(System.nanoTime()), new Date(System.currentTimeMillis() - 60_000),
                new Date(System.currentTimeMillis() + 3_600_000), new X500Name(subject), keys.getPublic());
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    }

    @Test
    public void aRequestLeavesTheGivenChainWhole() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        X509Certificate leaf = certificate("CN=Leaf", "CN=Leaf", generator.generateKeyPair());
        X509Certificate other = certificate("CN=Leaf", "CN=Root", generator.generateKeyPair());

        CertTrustStore store = new CertTrustStore();
        store.certChain = new Vector();
        store.certChain.add(other);

        assertEquals(0, store.submitRequest(new CertificateBinder(leaf.getEncoded()), "", 0x10, ""));
        assertEquals(1, store.certChain.size());
    }
}
