package app.session2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.crypto.engines.AESEngine;
import org.bouncycastle.crypto.modes.OCBBlockCipher;
import org.bouncycastle.crypto.params.AEADParameters;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.Vector;

import app.strings.GuardApplication;

/**
 * The session layer's ciphers and certificate stores: the allowed-value checks of a cipher, the
 * authenticated mode against Bouncy Castle's OCB, and the trust and key stores' chains.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = GuardApplication.class)
public class SessionCryptoTest {

    @Test
    public void seekLooksThroughEverySeekRange() throws Exception {
        BlockCipher cipher = new BlockCipher("ARCFOUR", null);
        // one key range, two seek ranges: the value is allowed by the second
        cipher.rangesA = new KeyParams2[]{new KeyParams2(0, 0, 0), new KeyParams2(64, 128, 64)};
        cipher.seek(128);
        assertEquals(128, cipher.getPosition());
    }

    @Test
    public void longNonceWithShortTagMatchesOcb() throws Exception {
        byte[] key = new byte[16];
        byte[] nonce = new byte[15];
        byte[] ad = new byte[20];
        byte[] plain = new byte[37];
        for (int i = 0; i < plain.length; i++) {
            if (i < key.length) key[i] = (byte) i;
            if (i < nonce.length) nonce[i] = (byte) (0xA0 + i);
            if (i < ad.length) ad[i] = (byte) (3 * i);
            plain[i] = (byte) (7 * i + 1);
        }

        OCBBlockCipher ocb = new OCBBlockCipher(new AESEngine(), new AESEngine());
        ocb.init(true, new AEADParameters(new KeyParameter(key), 64, nonce, ad));
        byte[] expected = new byte[ocb.getOutputSize(plain.length)];
        int n = ocb.processBytes(plain, 0, plain.length, expected, 0);
        ocb.doFinal(expected, n);

        Context ctx = new Context();
        GcmCipher2.init(ctx, true, key, nonce, ad, 64);
        byte[] data = plain.clone();
        byte[] tag = new byte[8];
        GcmCipher2.doFinal(ctx, data, tag);
        byte[] actual = new byte[data.length + tag.length];
        System.arraycopy(data, 0, actual, 0, data.length);
        System.arraycopy(tag, 0, actual, data.length, tag.length);

        assertArrayEquals(expected, actual);
    }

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

    @Test
    public void anAliasWithoutChainListsNothing() throws Exception {
        X509KeyStoreProvider provider = new X509KeyStoreProvider();
        provider.keyStore = KeyStore.getInstance("PKCS12");
        provider.keyStore.load(null, null);

        assertEquals(0, provider.listObjects("absent").length);
    }

    @Test
    public void anImportedCertificateIsListedWithoutAStore() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        X509KeyStoreProvider provider = new X509KeyStoreProvider();
        provider.importCertificate(certificate("CN=Leaf", "CN=Leaf", generator.generateKeyPair()));
        int[] listed = {0};
        provider.listEntries(new CertChainTask(null, null) {
            @Override
            public void logEntry(byte[] encoded, String issuer, String subject, String serial, boolean hasKey) {
                listed[0]++;
            }
        });
        assertEquals(1, listed[0]);
    }

    @Test
    public void keysOfTheSameBytesHashAlike() {
        assertEquals(new EncodedPublicKey(new byte[] {1, 2}, null).hashCode(),
                new EncodedPublicKey(new byte[] {1, 2}, null).hashCode());
    }

    @Test
    public void aDecryptorNamesThePaddingOfItsProvider() throws Exception {
        SymmetricCipher.DecryptingCipher cipher = new SymmetricCipher("AES", "P")
                .new DecryptingCipher(new byte[16], new byte[16], 1, 2, 16, 0, "AES", "P");
        assertTrue(cipher.transformation.endsWith(SymmetricCipher.errorMessage(2, "P")));
    }

    @Test
    public void anEncryptorNamesThePaddingOfItsProvider() throws Exception {
        SymmetricCipher.EncryptingCipher cipher = new SymmetricCipher("AES", "P")
                .new EncryptingCipher(new byte[16], new byte[16], 1, 2, 16, 0, "AES", "P");
        assertTrue(cipher.transformation.endsWith(SymmetricCipher.errorMessage(2, "P")));
    }
}
