/*
 * Sends DNS queries over a TLS socket to a serving-tier host found through the REST discovery
 * endpoint. startConnection must run first: it builds the socket factory once, resolves the host,
 * connects on port 853 and opens the buffered streams. executeQuery then uses those streams for
 * length-prefixed request and response exchanges. The socket, streams and host are shared instance
 * state, read by the serving-tier getters and closed by stopConnection. getInstance keeps a single
 * shared instance.
 */
package com.peltara.safebrowsingcore.lookoutpcp.internal.networking;

import android.net.TrafficStats;

import com.peltara.commonplatform.Components;
import com.peltara.restclient.LookoutRestClientComponent;
import com.peltara.restclient.LookoutRestClientFactory;
import com.peltara.restclient.LookoutRestException;
import com.peltara.safebrowsingcore.SafeBrowsingException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import app.strings.NativeCore;

public class PcpDnsOverTlsClient implements NetworkClient {
    public static final String PCP_DNS_SERVICE_KEY = null;

    public static PcpDnsOverTlsClient instance;

    public BufferedInputStream inputStream;

    public BufferedOutputStream outputStream;

    public final Logger log = LoggerFactory.getLogger(PcpDnsOverTlsClient.class);

    public final SslSocketFactoryMaker socketFactoryMaker;

    public final LookoutRestClientFactory restClientFactory;

    public SSLSocket socket;

    public SSLSocketFactory socketFactory;

    public String servingTierHost;

    static {
        NativeCore.init(PcpDnsOverTlsClient.class, 387);
    }

    public PcpDnsOverTlsClient(
            LookoutRestClientFactory restClientFactory2, SslSocketFactoryMaker socketFactoryMaker2) {
        this.restClientFactory = restClientFactory2;
        this.socketFactoryMaker = socketFactoryMaker2;
    }

    /**
     * Only the first call's factory maker is used; later calls return the existing instance and
     * ignore the argument.
     */
    public static synchronized PcpDnsOverTlsClient getInstance(SslSocketFactoryMaker socketFactoryMaker2) {
        if (instance == null) {
            instance = new PcpDnsOverTlsClient(Components.from(LookoutRestClientComponent.class).lookoutRestClientFactory(), socketFactoryMaker2);
        }
        return instance;
    }

    @Override
    public byte[] executeQuery(byte[] query) throws IOException, SafeBrowsingException {
        byte[] buffer = new byte[2];
        // two-byte length prefix for DNS over TCP/TLS
        byte[] header = {(byte) ((query.length >> 8) & 0xFF), (byte) (query.length & 0xFF)};
        outputStream.write(header);
        outputStream.write(query);
        outputStream.flush();
        // A blocking read of the two-byte prefix returns 1 or 2 bytes, or -1 when the server has
        // closed the stream.
        int bytesRead = inputStream.read(buffer);
        if (bytesRead == -1) {
            log.info(NativeCore.decode(1269006988), NativeCore.decode(1468519777));
            throw new SafeBrowsingException(NativeCore.decode(630146261));
        }
        // the response has the same two-byte length prefix and may come in several reads
        DataInputStream in = new DataInputStream(inputStream);
        // Reads any missing prefix byte through the same buffered stream, so bytes already
        // buffered are kept. A prefix of 0x01 0x2C gives a 300-byte response, and each read gives
        // up after the 1500 ms socket timeout.
        in.readFully(buffer, bytesRead, 2 - bytesRead);
        byte[] responseData = new byte[((buffer[0] & 0xFF) << 8) | (buffer[1] & 0xFF)];
        in.readFully(responseData);
        return responseData;
    }

    @Override
    public String getServingTierHostName() {
        // Returns the host resolved by the latest startConnection, or a decoded default before any
        // connection.
        if (servingTierHost != null) {
            return servingTierHost;
        }
        return NativeCore.decode(1534297682);
    }

    @Override
    public String getServingTierIp() {
        InetAddress address;
        // Reports the address of the connected socket, or a decoded default when there is no
        // socket or it has no address.
        if (!(socket == null || (address = socket.getInetAddress()) == null)) {
            return address.getHostAddress();
        }
        return NativeCore.decode(80226429);
    }

    @Override
    public synchronized void startConnection()
            throws LookoutRestException, SafeBrowsingException, IOException, KeyManagementException,
            KeyStoreException, NoSuchAlgorithmException {
        if (this.socketFactory == null) {
            try {
                // The factory is built once and reused. If certificate loading fails, the error is
                // logged and the field stays null, so a later call tries again.
                this.socketFactory = this.socketFactoryMaker.createSocketFactory();
            } catch (CertificateException e) {
                this.log.error(NativeCore.decode(1659481995), NativeCore.decode(473140629));
            }
        }
        // The host is looked up again on every call, so each reconnect follows the current
        // discovery data.
        this.servingTierHost = this.restClientFactory.getRestClient().getDiscoveryEndpointData(NativeCore.decode(1838310010)).getUrl();
        // Tags this thread's socket traffic so Android attributes it to this tag in network
        // statistics.
        TrafficStats.setThreadStatsTag(10523222);
        this.socket = (SSLSocket) this.socketFactory.createSocket();
        // Port 853 is the DNS-over-TLS port; the connect and every later read are bounded to 1500
        // ms.
        this.socket.connect(new InetSocketAddress(this.servingTierHost, 853), 1500);
        this.socket.setSoTimeout(1500);
        try {
            // Takes the first session ID from the socket's session context. Any exception in this
            // block, such as there being no ID, is rethrown as SafeBrowsingException with its
            // message appended.
            byte[] sessionId = (byte[]) this.socket.getSession().getSessionContext().getIds().nextElement();
            this.socket.getSession().getSessionContext().getSession(sessionId).getProtocol();
            this.outputStream = new BufferedOutputStream(this.socket.getOutputStream());
            this.inputStream = new BufferedInputStream(this.socket.getInputStream());
        } catch (Exception e2) {
            StringBuilder sb = new StringBuilder();
            sb.append(NativeCore.decode(1483279347));
            sb.append(e2.getMessage());
            throw new SafeBrowsingException(sb.toString());
        }
    }

    @Override
    public void stopConnection() {
        String str = NativeCore.decode(89119225);
        // Each resource is closed in its own try, so a failure on one is logged and the rest still
        // close; the fields keep their references.
        try {
            if (this.inputStream != null) {
                this.inputStream.close();
            }
        } catch (IOException e) {
            this.log.warn(NativeCore.decode(701101883), str);
        }
        try {
            if (this.outputStream != null) {
                this.outputStream.close();
            }
        } catch (IOException e2) {
            this.log.warn(NativeCore.decode(136714210), str);
        }
        try {
            if (this.socket != null) {
                this.socket.close();
            }
        } catch (IOException e3) {
            this.log.warn(NativeCore.decode(1309158011), str);
        }
    }
}
