/*
 * Runs one HTTPS request against a fixed URL and packs what it learned about the TLS connection
 * into a ProbeResult. The constructor wraps the given socket factory in a PinnedSocketFactory that
 * shares a ConnectionInfoListener with this prober, and takes the ValidatingTrustManager stored in
 * TlsState. During probe, the handshake fills in the listener's protocol and local address and the
 * trust manager's status, and probe reads them back only after a 200 response. The connection goes
 * through closeConnection in the finally block whether the request succeeded or failed.
 */
package com.peltara.networksecurity.probing;

import android.net.TrafficStats;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltara.bluffdale.messages.security.NetworkContext;
import com.peltara.networksecurity.deviceconfig.ZalraRia;
import com.peltara.networksecurity.internal.ProbeSession;
import com.peltara.networksecurity.network.NetworkProxies;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.NoRouteToHostException;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HandshakeCompletedEvent;
import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import app.strings.NativeCore;

public final class HttpsProber extends ProbeTask {
    public static final Logger LOG3 = LoggerFactory.getLogger(HttpsProber.class);

    @NonNull public final URL url;
    @NonNull public final PinnedSocketFactory socketFactory;
    @NonNull public final NetworkContext context;
    @NonNull public final NetworkProxies connector;
    /**
     * One instance per prober, handed to the socket factory so each completed handshake on its
     * sockets writes into it.
     */
    @NonNull public final ConnectionInfoListener listener;
    /**
     * Taken from TlsState, which ProbeFactory also gives to the SSLContext whose socket factory
     * this prober wraps, so handshake outcomes land in its status.
     */
    @NonNull public final ValidatingTrustManager trustManager;
    @NonNull public final CertificatePathValidator chainParser;

    public HttpsProber(@NonNull URL urlIn,
                        @NonNull SSLSocketFactory delegate,
                        @NonNull List<String> preferredProtocols,
                        @NonNull List<String> preferredCiphers,
                        @NonNull NetworkContext ctx,
                        @NonNull NetworkProxies proxyIn) {
        this.listener = new ConnectionInfoListener();
        @NonNull SSLSocketFactory socketFactory =
                new PinnedSocketFactory(
                        delegate,
                        listener,
                        preferredProtocols,
                        preferredCiphers);
        @NonNull CertificatePathValidator chainParser = new CertificatePathValidator();
        @NonNull ValidatingTrustManager trustManager;
        // Read under TlsState.LOCK because ProbeFactory assigns this field inside the same lock
        // when it first builds the shared context.
        synchronized (TlsState.LOCK) {
            trustManager = TlsState.trustManager;
        }
        this.url = urlIn;
        // The cast holds because the local was just built as a PinnedSocketFactory; the typed
        // field is needed for supportedProtocols.
        this.socketFactory = (PinnedSocketFactory) socketFactory;
        this.chainParser = chainParser;
        this.trustManager = trustManager;
        this.context = ctx;
        this.connector = proxyIn;
    }

    @Override
    public synchronized ProbeResult probe(int timeoutMillis) {
        @NonNull String endpoint = url.toString();
        // Each value starts at a default that survives into the result when its step is not
        // reached: a failure before any response leaves responseCode at -1 and status at 4.
        @NonNull String resolvedIp = NativeCore.get(1945977051);
        int responseCode = -1;
        @NonNull String cipherSuite = NativeCore.get(82810928);
        @Nullable String version = NativeCore.get(436342964);
        @NonNull List<String> enabledCiphers = Collections.emptyList();
        @NonNull List<String> enabledVersions = Collections.emptyList();
        @NonNull List<CertificateRecord> certificates = Collections.emptyList();
        @NonNull String connectionGuid = NativeCore.get(2095609357);
        @NonNull String sessionId = NativeCore.get(61688660);
        @NonNull String clientGuid = NativeCore.get(1703248108);
        @NonNull String errorType = NativeCore.get(889488077);
        int status = 4;
        @Nullable InetAddress localAddress = null;
        @Nullable HttpsURLConnection connection = null;
        boolean shouldDrainConnection = false;

        try {
            // Resolves the host first so the result carries an address even if the connection
            // later fails; an unresolvable host throws UnknownHostException here, before anything
            // is opened.
            resolvedIp = InetAddress.getByName(url.getHost()).getHostAddress();
            // Resets the shared status so a value left by an earlier handshake is not reported; if
            // no full handshake happens, 4 remains.
            trustManager.status = 4;
            connection = openConnection(NetworkProxies.toProxy(context));
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            connection.setUseCaches(false);
            // Must be set before getResponseCode opens the socket, so the handshake goes through
            // the pinned factory and reaches the listener and trust manager.
            connection.setSSLSocketFactory(socketFactory);
            // Tags sockets created on this thread from here on for Android's per-tag traffic
            // statistics.
            TrafficStats.setThreadStatsTag(1234123036);
            // Connects, handshakes and sends the request; network and TLS failures surface here as
            // one of the caught exceptions.
            responseCode = connection.getResponseCode();
            shouldDrainConnection = (responseCode != -1); // -1 means no valid HTTP response
            // Only a 200 fills in the TLS details; a 301 or 404 keeps the defaults and reports
            // status 4 even though a handshake took place.
            if (responseCode == HttpURLConnection.HTTP_OK) {
                version = listener.protocol;
                cipherSuite = connection.getCipherSuite();
                localAddress = listener.localAddress;

                @NonNull Certificate[] insecureCerts = connection.getServerCertificates();
                certificates = chainParser.buildChain(insecureCerts);
                // Copied only now, after the handshake has run checkServerTrusted on the shared
                // trust manager.
                status = trustManager.status;

                // These report what the delegate's sockets support, not the merged lists set on
                // the probe socket; supportedProtocols opens and closes a throwaway socket to ask.
                enabledVersions = Arrays.asList(socketFactory.supportedProtocols());
                enabledCiphers = Arrays.asList(socketFactory.getSupportedCipherSuites());
            }
        } catch (SocketTimeoutException ex) {
            LOG3.warn(NativeCore.get(1453473088), ex);
            // Every caught failure records its simple class name, e.g. SocketTimeoutException; on
            // success errorType keeps its initial value.
            errorType = ex.getClass().getSimpleName();
        } catch (UnknownHostException ex) {
            LOG3.warn(NativeCore.get(564942822));
            errorType = ex.getClass().getSimpleName();
        } catch (IOException ex) {
            // Refused connections and missing routes are logged as warnings; other IOExceptions,
            // such as SSL handshake failures, are logged as errors.
            if (ex instanceof SocketTimeoutException || ex instanceof UnknownHostException
                    || ex instanceof ConnectException || ex instanceof NoRouteToHostException) {
                LOG3.warn(NativeCore.get(1608864504), ex);
            } else {
                LOG3.error(NativeCore.get(2027440941), ex);
            }
            errorType = ex.getClass().getSimpleName();
        } catch (SecurityException ex) {
            LOG3.warn(NativeCore.get(1639191878), ex);
            errorType = ex.getClass().getSimpleName();
        } catch (IllegalArgumentException ex) {
            LOG3.warn(NativeCore.get(212912964), ex);
            errorType = ex.getClass().getSimpleName();
        } finally {
            // Drains only when a status line arrived, so a connection that never got a response is
            // just disconnected.
            closeConnection(connection, shouldDrainConnection);
        }

        return new ProbeResult(
                responseCode,
                endpoint,
                resolvedIp,
                version,
                cipherSuite,
                enabledVersions,
                enabledCiphers,
                certificates,
                status,
                connectionGuid,
                sessionId,
                -1,
                clientGuid,
                localAddress,
                errorType
        );
    }

    public HttpsURLConnection openConnection(@Nullable Proxy proxy) throws IOException {
        // With a null proxy the URL's default connection routing is used.
        return (proxy != null) ? (HttpsURLConnection) url.openConnection(proxy) : (HttpsURLConnection) url.openConnection();
    }

    @Override
    public boolean evaluate(@NonNull ProbeSession session, @NonNull ZalraRia config) {
        // Hands this prober to the session and returns its answer unchanged.
        return session.performProbe(this);
    }

    /**
     * Registered on each layered socket the pinned factory creates, so each completed handshake
     * overwrites both fields and they reflect the latest one.
     */
    public static final class ConnectionInfoListener implements HandshakeCompletedListener {
        @Nullable public InetAddress localAddress;
        @NonNull public String protocol = NativeCore.get(1461693306);

        @Override
        public void handshakeCompleted(@NonNull HandshakeCompletedEvent event) {
            protocol = event.getSession().getProtocol();
            Socket socket = event.getSocket();
            // The event may carry no socket, in which case the previous local address is kept.
            if (socket != null) {
                localAddress = socket.getLocalAddress();
            }
        }
    }
}
