package com.peltara.networksecurity.probing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.miterel.biometricselfenrolment.Start;
import com.peltara.bluffdale.enums.AnomalousProperties;
import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.networksecurity.analysis.AnalysisInput;
import com.peltara.networksecurity.analysis.CertificatePinAnalyzer;
import com.peltara.networksecurity.deviceconfig.HttpsEndpoint;
import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.internal.NetworkSecurityStatusChecker;
import com.peltara.networksecurity.internal.ProbeSession;
import com.peltara.networksecurity.network.NetworkContextGenerator;
import com.peltara.networksecurity.network.NetworkProxies;
import com.peltara.safewifi.internal.config.SafeWifiZalraRiaProvider;
import com.peltara.safewifi.internal.config.ZalraRiaStore;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter;
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder;
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

/**
 * The network probe's certificate check. The MiTM config (its https endpoints and their SPKI
 * pins) is given through the store that SafeWifi reads, as its download would store it; the probe
 * of each endpoint (a TLS server on loopback, one with the device-trusted certificate and one with
 * a substitute) is made by HttpsProber as ProbeFactory makes it (whose scheme and TLS names are
 * hidden, so the test gives the socket factory), and its result goes to the pin analyzer.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HttpsProberTest {
    private final List<HttpsServer> servers = new ArrayList<>();

    @After
    public void tearDown() {
        for (HttpsServer server : servers) server.stop(0);
        System.clearProperty("javax.net.ssl.trustStore");
        System.clearProperty("javax.net.ssl.trustStorePassword");
        System.clearProperty("javax.net.ssl.trustStoreType");
    }

    private static X509Certificate certificate(KeyPair keys) throws Exception {
        X500Name name = new X500Name("CN=localhost");
        JcaX509v3CertificateBuilder builder = new JcaX509v3CertificateBuilder(name, BigInteger.valueOf(System.nanoTime()),
                new Date(System.currentTimeMillis() - 60_000), new Date(System.currentTimeMillis() + 3_600_000), name, keys.getPublic());
        builder.addExtension(Extension.subjectAlternativeName, false, new GeneralNames(new GeneralName[]{
                new GeneralName(GeneralName.iPAddress, InetAddress.getLoopbackAddress().getHostAddress())}));
        return new JcaX509CertificateConverter().getCertificate(
                builder.build(new JcaContentSignerBuilder("SHA256withRSA").build(keys.getPrivate())));
    }

    /** An https server on loopback that answers 200 with the given key and certificate; its URL. */
    private String serve(KeyPair keys, X509Certificate certificate) throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(null, null);
        store.setKeyEntry("server", keys.getPrivate(), "pw".toCharArray(), new Certificate[]{certificate});
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(store, "pw".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", exchange -> {
            byte[] body = "<html>ok</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        servers.add(server);
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        return (host.contains(":") ? "[" + host + "]" : host) + ":" + server.getAddress().getPort() + "/";
    }

    /** The phone on a Wi-Fi network of that security type (the Safe Wi-Fi check's input). */
    public static void onWifi(Application app, int securityType) {
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        wifi.setCurrentSecurityType(securityType);
        shadowOf(app.getSystemService(WifiManager.class)).setConnectionInfo(wifi);
    }

    @Test
    public void aSubstitutedCertificateIsAMitmAndTheTrustedOneIsNot() throws Exception {
        Application app = Start.app();
        // On Wi-Fi: the mobile network's reader asks for a hidden service name (README).
        onWifi(app, WifiInfo.SECURITY_TYPE_PSK);
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair genuineKeys = generator.generateKeyPair();
        KeyPair substituteKeys = generator.generateKeyPair();
        X509Certificate genuine = certificate(genuineKeys);

        // The phone trusts the genuine server's certificate.
        File trustStore = File.createTempFile("trusted", ".p12");
        trustStore.deleteOnExit();
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        trusted.load(null, null);
        trusted.setCertificateEntry("genuine", genuine);
        try (FileOutputStream out = new FileOutputStream(trustStore)) {
            trusted.store(out, "pw".toCharArray());
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "pw");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");

        String pin = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(genuine.getPublicKey().getEncoded()));
        String endpoint = "{\"scheme\":\"https\",\"url\":\"%s\",\"tls_version\":[],\"hashes\":[\"" + pin
                + "\"],\"tls_cipher_suite\":{\"android_cipher_suite\":[]}}";
        ZalraRiaStore.getInstance(app).updateConfig("{\"version\":\"7\",\"endpoints\":["
                + String.format(endpoint, serve(genuineKeys, genuine)) + ","
                + String.format(endpoint, serve(substituteKeys, certificate(substituteKeys))) + "]}");
        ZalraRia config = new SafeWifiZalraRiaProvider(app).readZalraRia();

        ValidatingTrustManager trustManager = new ValidatingTrustManager();
        SSLContext probeTls = SSLContext.getInstance("TLS");
        probeTls.init(null, new TrustManager[]{trustManager}, null);
        synchronized (TlsState.LOCK) {
            TlsState.trustManager = trustManager;
            TlsState.sslContext = probeTls;
        }
        // The context's "no proxy" host and NetworkProxies' test for it are different hidden
        // strings, so a probe would go to a proxy of hidden name (README): the phone's context
        // is handed on without that proxy.
        NetworkContext network = new NetworkContextGenerator(app).getNetworkContext().newBuilder().proxy_config(null).build();
        List<Set<AnomalousProperties>> found = new ArrayList<>();
        for (HttpsEndpoint https : config.getHttpsEndpoints()) {
            HttpsProber prober = new HttpsProber(new URL(https.url), probeTls.getSocketFactory(), Collections.emptyList(),
                    Collections.emptyList(), network, new NetworkProxies());
            ProbeSession session = new ProbeSession(https, NetworkSecurityStatusChecker.TIMEOUT_MILLIS);
            boolean answered = prober.evaluate(session, config);
            assertTrue(session.lastResponse.details, answered);
            found.add(new CertificatePinAnalyzer().analyze(new AnalysisInput(session.lastResponse, https, false)));
        }

        assertEquals(Collections.emptySet(), found.get(0));
        assertEquals(EnumSet.of(AnomalousProperties.ROOT_OF_TRUST, AnomalousProperties.HOST_CERTIFICATE), found.get(1));
    }
}
