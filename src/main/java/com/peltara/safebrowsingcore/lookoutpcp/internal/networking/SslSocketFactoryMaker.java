/*
 * Builds TLS socket factories that accept server certificates trusted either by the system store
 * or by one certificate bundled as an app asset. The asset bytes are parsed into an
 * X509Certificate and placed in an in-memory key store. Two trust managers, one from the system
 * store and one from that key store, are joined in a CompositeTrustManager, which is cached and
 * used to initialize the SSLContext.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.networking;

import android.content.Context;

import com.peltara.evsaza.CertificateUtils;
import com.peltara.evsaza.android.AndroidCertificateUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.strings.NativeCore;

public class SslSocketFactoryMaker {

    public final Context context;

    public TrustManager[] trustManagers;

    public SslSocketFactoryMaker(Context context2) {
        this.context = context2;
    }

    public final SSLSocketFactory createSocketFactory()
            throws IOException, KeyManagementException, KeyStoreException, NoSuchAlgorithmException,
            CertificateException {
        X509Certificate certificate =
                new CertificateUtils().getCertificateFromByteArray(getCertificateBytes());
        KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null creates an empty key store; it must be initialized this way before
        // setCertificateEntry can be called.
        keyStore.load(null, null);
        keyStore.setCertificateEntry(NativeCore.decode(202282328), certificate);

        // trust manager backed by the system's default trust store
        TrustManagerFactory systemTrustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null key store makes the factory use the platform's default trust anchors.
        systemTrustManagerFactory.init((KeyStore) null);
        X509TrustManager systemTrustManager = null;
        // The first X509TrustManager is taken; if there is none, the variable stays null.
        for (TrustManager tm : systemTrustManagerFactory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                systemTrustManager = (X509TrustManager) tm;
                break;
            }
        }

        // trust manager backed by the bundled certificate
        TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);
        X509TrustManager bundledTrustManager = null;
        for (TrustManager tm2 : trustManagerFactory.getTrustManagers()) {
            if (tm2 instanceof X509TrustManager) {
                bundledTrustManager = (X509TrustManager) tm2;
                break;
            }
        }

        // The trust manager array is built only on the first call; later calls parse the
        // certificate again but reuse this cached array.
        if (this.trustManagers == null) {
            this.trustManagers =
                    new TrustManager[] {new CompositeTrustManager(systemTrustManager, bundledTrustManager)};
        }
        SSLContext sslContext = SSLContext.getInstance(NativeCore.decode(475878134));
        // No key managers are given, so the socket presents no client certificate; the last null
        // selects the default random source.
        sslContext.init(null, this.trustManagers, null);
        return sslContext.getSocketFactory();
    }

    public byte[] getCertificateBytes() throws IOException {
        return new AndroidCertificateUtils()
                .retrieveCertificateBytesFromAssetFile(this.context.getAssets(), NativeCore.decode(1166773050));
    }
}
