/*
 * Supplies TLS settings for connections: a fixed list of protocol names, a fixed list of OkHttp
 * cipher suites, the platform's default X509 trust manager, and a socket factory that enables a
 * chosen protocol set on each socket it makes. The nested Tls12SocketFactory holds the socket
 * factory of its own SSLContext and passes every createSocket call through to it. When the result
 * is an SSLSocket, it then calls setEnabledProtocols on it. Cipher suite selection is left to the
 * delegate, and only protocols are overridden; the static members need no instance, while the
 * constructor only builds an AndroidVersionUtils.
 */
package com.peltara.restclient.internal.okhttp;

import com.peltara.androidcommons.util.AndroidVersionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import okhttp3.CipherSuite;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Holds the TLS protocol versions and cipher suites used for TLS 1.2 compatibility, together with
 * <code>Tls12SocketFactory</code>, which forces a given set of protocols on the sockets it creates.
 */
public final class Tls12Compat {
    public static final Logger LOG = LoggerFactory.getLogger(Tls12Compat.class);

    /**
     * Protocol names use the standard JSSE spelling; when this array is passed to
     * Tls12SocketFactory, each created SSLSocket offers all three versions, and
     * setEnabledProtocols rejects any name the underlying socket does not support.
     */
    public static final String[] TLS_PROTOCOLS = { "TLSv1", "TLSv1.1", "TLSv1.2" };

    /**
     * OkHttp CipherSuite constants, with ECDHE key exchange before plain RSA, and GCM or ChaCha20
     * suites before CBC within each group.
     */
    public static final CipherSuite[] CIPHER_SUITES = {
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_ECDHE_RSA_WITH_CHACHA20_POLY1305_SHA256,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_ECDHE_RSA_WITH_AES_256_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_128_GCM_SHA256,
            CipherSuite.TLS_RSA_WITH_AES_256_GCM_SHA384,
            CipherSuite.TLS_RSA_WITH_AES_128_CBC_SHA,
            CipherSuite.TLS_RSA_WITH_AES_256_CBC_SHA
    };

    public final AndroidVersionUtils androidVersionUtils;

    public Tls12Compat() {
        androidVersionUtils = new AndroidVersionUtils();
    }

    /**
     * Returns the platform's single default X509 trust manager.
     *
     * @throws IllegalStateException if the default trust managers are not exactly one X509TrustManager
     */
    public static X509TrustManager getDefaultTrustManager()
            throws KeyStoreException, NoSuchAlgorithmException {

        TrustManagerFactory trustManagerFactory = TrustManagerFactory
                .getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory fall back to the platform's default trust store.
        trustManagerFactory.init((KeyStore)null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        // Exactly one X509 manager is required; for example, two managers, or one manager of
        // another type, throws IllegalStateException with the array's contents in the message, so
        // the cast below cannot fail.
        if (trustManagers.length != 1
                || !(trustManagers[0] instanceof X509TrustManager)) {
            throw new IllegalStateException("Unexpected default trust managers:"
                    + Arrays.toString(trustManagers));
        }
        return (X509TrustManager)trustManagers[0];
    }

    /**
     * A hack class that wraps a <code>SSLSocketFactory</code> and forces enablement of TLS 1.x protocols.
     */
    public static final class Tls12SocketFactory extends SSLSocketFactory {
        public final SSLSocketFactory delegate;
        public final String[] protocols;

        public Tls12SocketFactory(String[] protocols)
                throws NoSuchAlgorithmException, KeyManagementException {
            // Initialising with three nulls gives the context the default key managers, trust
            // managers and random source, and every socket this factory returns comes from that
            // context's factory.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, null, null);
            this.delegate = context.getSocketFactory();
            this.protocols = protocols;
        }

        // Handle the SSLSocketFactory getDefaultCipherSuites and getSupportedCipherSuites for all variants of
        // createSocket.

        @Override
        public final String[] getDefaultCipherSuites() {
            // Cipher suites are not overridden, so both suite queries report the delegate's lists
            // unchanged.
            return delegate.getDefaultCipherSuites();
        }

        @Override
        public final String[] getSupportedCipherSuites() {
            return delegate.getSupportedCipherSuites();
        }

        // Handle the SSLSocketFactory createSocket pass-through and SSLSocket setEnabledProtocols for all variants
        // of createSocket.

        @Override
        public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
            // Layers TLS over an already connected socket; with autoClose true, closing the
            // returned socket also closes s.
            Socket socket = delegate.createSocket(s, host, port, autoClose);
            // A socket that is not an SSLSocket is returned as is, without the protocol override.
            if (!(socket instanceof SSLSocket))  return socket;
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(protocols);
            return sslSocket;
        }

        @Override
        public final Socket createSocket(String host, int port) throws IOException {
            Socket socket = delegate.createSocket(host, port);
            if (!(socket instanceof SSLSocket))  return socket;
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(protocols);
            return sslSocket;
        }

        @Override
        public final Socket createSocket(String host, int port, InetAddress localHost, int localPort)
                throws IOException {
            Socket socket = delegate.createSocket(host, port, localHost, localPort);
            if (!(socket instanceof SSLSocket))  return socket;
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(protocols);
            return sslSocket;
        }

        @Override
        public final Socket createSocket(InetAddress host, int port) throws IOException {
            // The InetAddress variants skip host name resolution and otherwise follow the same
            // enable-protocols step.
            Socket socket = delegate.createSocket(host, port);
            if (!(socket instanceof SSLSocket))  return socket;
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(protocols);
            return sslSocket;
        }

        @Override
        public final Socket createSocket(InetAddress host, int port, InetAddress localHost, int localPort)
                throws IOException {
            Socket socket = delegate.createSocket(host, port, localHost, localPort);
            if (!(socket instanceof SSLSocket))  return socket;
            SSLSocket sslSocket = (SSLSocket) socket;
            sslSocket.setEnabledProtocols(protocols);
            return sslSocket;
        }
    }
}
