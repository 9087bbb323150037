/*
 * Wraps a platform SSLSocketFactory so that the socket an HTTPS connection layers over its TCP
 * socket gets the prober's preferred protocol and cipher lists and reports its handshake. The
 * layered createSocket adds two listeners: the prober's ConnectionInfoListener, which records
 * protocol and local address, and SessionInvalidator, which invalidates the session once the
 * handshake completes. The remaining creation and query methods pass straight to the delegate.
 */
package com.peltara.networksecurity.probing;

import android.net.TrafficStats;

import androidx.annotation.NonNull;

import com.peltara.networksecurity.utils.StringArrayUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * A custom {@link SSLSocketFactory} which allows for the configuration of the preferred list of supported
 * TLS/SSL protocols and associated ciphers.
 */
public final class PinnedSocketFactory extends SSLSocketFactory {
    public final SSLSocketFactory delegate;
    public final HttpsProber.ConnectionInfoListener listener;
    public final SessionInvalidator invalidator;
    public final List<String> protocols;
    public final List<String> cipherSuites;
    public final StringArrayUtils filter;

    public PinnedSocketFactory(SSLSocketFactory delegate,
                        HttpsProber.ConnectionInfoListener listener,
                        List<String> preferredProtocols,
                        List<String> preferredCiphers) {
        this.delegate = delegate;
        this.listener = listener;
        this.invalidator = new SessionInvalidator();
        // The lists are wrapped read-only, not copied, so later changes to the caller's lists
        // still show through.
        this.protocols = Collections.unmodifiableList(preferredProtocols);
        this.cipherSuites = Collections.unmodifiableList(preferredCiphers);
        this.filter = new StringArrayUtils();
    }

    @NonNull
    public String[] supportedProtocols() throws IOException {
        // An unconnected socket is created only to ask which protocols are supported, and it is
        // closed in finally even if the query throws.
        SSLSocket socket = (SSLSocket) delegate.createSocket();
        try {
            return socket.getSupportedProtocols();
        } finally {
            socket.close();
        }
    }

    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
        TrafficStats.setThreadStatsTag(98877002);
        SSLSocket sslSocket = (SSLSocket) delegate.createSocket(socket, s, i, b);
        // Both listeners are attached only when a ConnectionInfoListener was given; HttpsProber
        // always passes one.
        if (this.listener != null) {
            sslSocket.addHandshakeCompletedListener(this.listener);
            sslSocket.addHandshakeCompletedListener(this.invalidator);
        }
        // Set before the handshake, which starts when the connection first uses the socket; the
        // filter combines each preferred list with what this socket supports.
        sslSocket.setEnabledCipherSuites(filter.mergePreferred(cipherSuites, sslSocket.getSupportedCipherSuites()));
        sslSocket.setEnabledProtocols(filter.mergePreferred(protocols, sslSocket.getSupportedProtocols()));
        return sslSocket;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    /**
     * These overloads return the delegate's socket untouched: no listeners, no preferred lists and
     * no traffic tag.
     */
    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }

    public static final class SessionInvalidator implements HandshakeCompletedListener {
        @Override
        public void handshakeCompleted(@NonNull HandshakeCompletedEvent event) {
            // An invalidated session cannot be resumed, so the next connection does a full
            // handshake and checkServerTrusted runs again, keeping the trust status current.
            event.getSocket().getSession().invalidate();
        }
    }
}
