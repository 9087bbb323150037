/*
 * Builds the trust and key managers for a TLS connection, routing certificate handling through the
 * owning connection's state. reset() wraps each trust manager from the default trust store in a
 * DelegatingTrustManager. release() installs a ClientKeyManager only when a client certificate
 * handle is set. The key manager reads that handle and its key store access to pick aliases and
 * supply the chain and private key, and it records failures on the connection instead of throwing
 * them. The trust manager runs the standard check and lets a stored certificate, fingerprint chain
 * verification and a host-bound check override the outcome. It then reports to an ApiClient
 * listener, whose answer decides whether the handshake goes on.
 */
package app.session2;

import logging.LogMessageBuilder;

import java.net.Socket;
import java.security.KeyStore;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Vector;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509KeyManager;
import javax.net.ssl.X509TrustManager;

import app.strings.NativeCore;

public class SslSocketContext extends SslConnection {
    public SSLContext sslContext;
    /**
     * Filled by reset() with one DelegatingTrustManager per manager the factory returns; stays
     * null if reset() fails part way.
     */
    public X509TrustManager[] trustManagers;
    /**
     * Set by release(): either a single ClientKeyManager or null when no client certificate handle
     * exists.
     */
    public KeyManager[] keyManagers;

    /**
     * Seeds both protocol and cipherSuite with the platform's default trust manager algorithm; any
     * failure is ignored, so the inherited values are kept.
     */
    public SslSocketContext(AsyncLogWriter featureFlags, Object obj) throws Exception {
        super(featureFlags, obj);
        try {
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            this.protocol = algorithm;
            this.cipherSuite = algorithm;
        } catch (Exception unused) {
        }
        try {
            SSLContext.getInstance(this.defaultValue).init(null, null, null);
        } catch (Exception unused2) {
        }
    }

    @Override
    public void reset() throws ProtocolException {
        try {
            // Cleared first so that a failed rebuild leaves no stale managers behind.
            this.trustManagers = null;
            // An empty sessionId selects the default provider; otherwise it names the provider to
            // ask for the cipherSuite algorithm.
            TrustManagerFactory trustManagerFactory = this.sessionId.length() == 0 ? TrustManagerFactory.getInstance(this.cipherSuite) : TrustManagerFactory.getInstance(this.cipherSuite, this.sessionId);
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            this.trustManagers = new X509TrustManager[trustManagers.length];
            for (int i = 0; i < trustManagers.length; i++) {
                // The cast assumes every returned manager is an X509TrustManager; a
                // ClassCastException falls into the catch below and becomes a ProtocolException.
                this.trustManagers[i] = new DelegatingTrustManager((X509TrustManager) trustManagers[i]);
            }
        } catch (Exception e) {
            throw new ProtocolException(e, ProtocolException.describe(e));
        }
    }

    public class ClientKeyManager implements X509KeyManager {
        @Override
        public String[] getServerAliases(String str, Principal[] principalArr) {
            return null;
        }

        public ClientKeyManager() {
        }

        @Override
        public String chooseClientAlias(String[] strArr, Principal[] principalArr, Socket socket) {
            // Holds the connection's lock so that the handle cannot change between the null check
            // and the alias lookup.
            synchronized (SslSocketContext.this.lock) {
                CertificateBinder connectionHandle = SslSocketContext.this.handle;
                if (connectionHandle == null) {
                    return null;
                }
                String label = connectionHandle.getLabel();
                // Returns on the first key type that the handle's label ends with, for example a
                // label ending in "RSA" when "RSA" is offered; if none matches, no alias is
                // offered.
                for (String str : strArr) {
                    if (label.endsWith(str)) {
                        CertificateBinder certificateBinder = SslSocketContext.this.handle;
                        KeyStoreAccess keyStoreAccess = certificateBinder.handler;
                        if (keyStoreAccess == null) {
                            // Without key store access, a fixed alias string is returned instead
                            // of a looked-up one.
                            return NativeCore.d(276658602);
                        }
                        return keyStoreAccess.getCertificateAlias(certificateBinder.info.alias);
                    }
                }
                return null;
            }
        }

        @Override
        public String chooseServerAlias(String str, Principal[] principalArr, Socket socket) {
            synchronized (SslSocketContext.this.lock) {
                CertificateBinder certificateBinder = SslSocketContext.this.handle;
                // Only the single requested key type is compared, against the handle's path rather
                // than its label.
                if (certificateBinder == null || !certificateBinder.getPath().endsWith(str)) {
                    return null;
                }
                CertificateBinder current = SslSocketContext.this.handle;
                KeyStoreAccess keyStoreAccess = current.handler;
                if (keyStoreAccess == null) {
                    return NativeCore.d(265979003);
                }
                return keyStoreAccess.getCertificateAlias(current.info.alias);
            }
        }

        @Override
        public X509Certificate[] getCertificateChain(String str) {
            try {
                CertificateBinder certificateBinder = SslSocketContext.this.handle;
                KeyStoreAccess keyStoreAccess;
                Certificate[] certificateChain;
                if (certificateBinder != null && (keyStoreAccess = certificateBinder.handler) != null) {
                    certificateChain = keyStoreAccess.getCertificateChain(certificateBinder.info.alias);
                } else {
                    certificateChain = null;
                }
                // A missing chain yields an empty array
                int length = certificateChain != null ? certificateChain.length : 0;
                X509Certificate[] x509CertificateArr = new X509Certificate[length];
                for (int i = 0; i < length; i++) {
                    // Each element must be an X509Certificate; any other type throws here and is
                    // recorded as a ProtocolException.
                    x509CertificateArr[i] = (X509Certificate) certificateChain[i];
                }
                return x509CertificateArr;
            } catch (Exception e) {
                SslSocketContext sslSocketContext = SslSocketContext.this;
                String describe = ProtocolException.describe(e);
                int codeOf = ProtocolException.codeOf(e);
                sslSocketContext.setException(new ProtocolException(e, codeOf, describe));
                return null;
            }
        }

        @Override
        public String[] getClientAliases(String str, Principal[] principalArr) {
            return null;
        }

        @Override
        public PrivateKey getPrivateKey(String str) {
            try {
                // A missing handle means no private key; exceptions from the handle are stored on
                // the connection instead of being thrown into the TLS engine.
                CertificateBinder connectionHandle = SslSocketContext.this.handle;
                if (connectionHandle == null) {
                    return null;
                }
                return connectionHandle.getPrivateKey();
            } catch (Exception e) {
                SslSocketContext.this.setException(new ProtocolException(e, ProtocolException.describe(e)));
                return null;
            }
        }
    }

    @Override
    public void release() {
        // A ClientKeyManager is only useful with a certificate handle, so without one no key
        // managers are supplied.
        if (this.handle != null) {
            this.keyManagers = new X509KeyManager[]{new ClientKeyManager()};
            return;
        }
        this.keyManagers = null;
    }

    public class DelegatingTrustManager implements X509TrustManager {
        /**
         * The wrapped default manager; it performs the first check and supplies the accepted
         * issuers.
         */
        public X509TrustManager trustManager;

        public DelegatingTrustManager(X509TrustManager x509TrustManager) {
            this.trustManager = x509TrustManager;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
            checkCertificate(x509CertificateArr, str, false);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] x509CertificateArr, String str) throws CertificateException {
            checkCertificate(x509CertificateArr, str, true);
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return this.trustManager.getAcceptedIssuers();
        }

        // Runs the default check, then lets pinned certificates, stored trust and the listener override the result
        public final void checkCertificate(X509Certificate[] x509CertificateArr, String str, boolean z) throws CertificateException {
            String name2;
            String name;
            CertificateException certificateException;
            String str3 = "";
            String str4;
            try {
                if (z) {
                    // A failure here is kept, not thrown, so the later stages can still accept the
                    // chain.
                    this.trustManager.checkServerTrusted(x509CertificateArr, str);
                } else {
                    this.trustManager.checkClientTrusted(x509CertificateArr, str);
                }
                str4 = StringDecoder.xorDecode(str3, 895, 36, 6);
                certificateException = null;
            } catch (CertificateException e) {
                certificateException = e;
                str4 = StringDecoder.xorDecode(str3, 931, 50, 7) + certificateException.getMessage() + NativeCore.d(1154316729);
            }
            String str2 = NativeCore.d(955757910);
            if (x509CertificateArr != null && x509CertificateArr.length > 0) {
                X509Certificate x509Certificate = x509CertificateArr[0];
                String fingerprint = SslSocketContext.this.fingerprint(x509Certificate);
                name2 = x509Certificate.getSubjectDN().getName();
                name = x509Certificate.getIssuerDN().toString();
                // For server checks, a failed chain is accepted when its leaf equals the
                // certificate already stored on the connection.
                if (z && certificateException != null && x509Certificate.equals(SslSocketContext.this.inBuffer)) {
                    str4 = StringDecoder.xorDecode(str3, 981, 34, 121);
                    certificateException = null;
                }
                int i = SslSocketContext.this.buffer10.primaryLimit;
                String d = NativeCore.d(1528075026);
                // Fingerprint verification runs when either limit is positive. Its result replaces
                // the earlier outcome in both directions, so a chain that passed the default check
                // can still be rejected.
                if (i > 0 || SslSocketContext.this.buffer10.secondaryLimit > 0) {
                    int computeLimit = SslSocketContext.this.buffer10.computeLimit();
                    Vector vector = new Vector();
                    // All certificates are fingerprinted, leaf included; a chain of three gives
                    // three entries.
                    for (int i2 = 0; i2 < x509CertificateArr.length; i2++) {
                        vector.add(SslSocketContext.this.fingerprint(x509CertificateArr[i2]));
                    }
                    String[] strArr = new String[1];
                    String[] strArr2 = new String[1];
                    CertificateBinder certificateBinder = new CertificateBinder(7, fingerprint, str2, d);
                    if (CryptoUtil.verifyChain(certificateBinder, vector, NativeCore.d(23954779), NativeCore.d(1489103679), NativeCore.d(392573571), 0, NativeCore.d(1434302565), NativeCore.d(656519848), strArr, strArr2, computeLimit, true, NativeCore.d(187086538)) == 0) {
                        certificateException = null;
                        str4 = StringDecoder.xorDecode(str3, 1015, 18, 107);
                    } else {
                        str4 = StringDecoder.xorDecode(str3, 1033, 22, 39);
                        certificateException = new CertificateException(str4);
                    }
                }
                // Server-only fallback, tried only while the chain is still rejected and host2 is
                // set.
                if (z && certificateException != null && !ByteUtil.isNullOrEmpty(SslSocketContext.this.host2)) {
                    // Intermediate certificates of the chain
                    Vector vector2 = new Vector();
                    // Starts at index 1 to skip the leaf; a three-certificate chain gives two
                    // entries, a single certificate gives none.
                    for (int i3 = 1; i3 < x509CertificateArr.length; i3++) {
                        vector2.add(SslSocketContext.this.fingerprint(x509CertificateArr[i3]));
                    }
                    CertificateBinder certificateBinder2 = new CertificateBinder(7, fingerprint, str2, d);
                    if (CryptoUtil.verifyChain(certificateBinder2, vector2, SslSocketContext.this.host2, NativeCore.d(1770361019), NativeCore.d(567925023), 0, NativeCore.d(13342948), NativeCore.d(1793063577), new String[1], new String[1], 0, true, NativeCore.d(1945649911)) == 0) {
                        certificateException = null;
                        str4 = StringDecoder.xorDecode(str3, 1055, 62, 110);
                    } else {
                        // A failed fallback changes only the message; the earlier exception is
                        // kept.
                        str4 = StringDecoder.xorDecode(str3, 1117, 75, 25);
                    }
                }
                AsyncLogWriter handler = SslSocketContext.this.errorHandler;
                if (handler instanceof ApiClient) {
                    ApiClient apiClient = (ApiClient) handler;
                    // When the flag chosen by useDeferred() is set, the reported fingerprint
                    // string is the leaf's followed by each further certificate's, joined by a
                    // separator; otherwise only the leaf's fingerprint is used.
                    if (apiClient.useDeferred() ? apiClient.deferred : apiClient.enabled4) {
                        str2 = fingerprint;
                        for (int i4 = 1; i4 < x509CertificateArr.length; i4++) {
                            str2 = LogMessageBuilder.of(str2, NativeCore.d(1093412196)).append(SslSocketContext.this.fingerprint(x509CertificateArr[i4])).toString();
                        }
                    } else {
                        str2 = fingerprint;
                    }
                } else {
                    str2 = fingerprint;
                }
            } else {
                // An empty or null chain has no names, so subject, issuer and fingerprint all fall
                // back to the same default string.
                name2 = str2;
                name = name2;
            }
            // A one-element array lets the listener overturn the verdict in place.
            boolean[] zArr = {certificateException == null};
            SslSocketContext sslSocketContext = SslSocketContext.this;
            // The auth type passed in by the TLS layer is stored on the connection.
            sslSocketContext.address = str;
            if (z) {
                byte[] bytes = ByteUtil.toBytes(str2);
                // Server checks also keep the reported fingerprint bytes on the connection.
                SslSocketContext.this.outBuffer = new CertificateBinder(bytes);
                ((ApiClient) SslSocketContext.this.errorHandler).notifyServerAuthentication(bytes, name2, name, str4, zArr);
            } else {
                byte[] bytes2 = ByteUtil.toBytes(str2);
                ((ApiClient) SslSocketContext.this.errorHandler).notifyServerAuthentication(bytes2, name2, name, str4, zArr);
            }
            // The listener's answer wins, so a chain that failed every check can still be
            // accepted.
            if (zArr[0]) {
                return;
            }
            if (certificateException == null) {
                // Needed when the listener rejects a chain that passed, since no exception exists
                // yet in that case.
                certificateException = new CertificateException(StringDecoder.xorDecode(str3, 1192, 30, 80));
            }
            throw certificateException;
        }
    }
}
