package app.session2;

import java.net.Socket;

/**
 * Stand-in for the SDK's client component engine (README): the part that would run a TCP or TLS
 * connection to a host and port and raise the component's events (data in, errors, warnings,
 * status, the server's certificate). That engine is not in the tree, like the 3-D Secure protocol
 * engine that would use it (ChunkEncoder); here the connection never opens: what would be sent
 * over it fails with a protocol error, and the events are hooks that subclasses override.
 * It is also the component that owns a TLS connection (SslConnection's errorHandler): its settings
 * say whether the certificate event reports the fingerprints of the whole chain, deferred for the
 * current connection, enabled4 for every connection.
 */
public class ApiClient extends AsyncLogWriter {

    public boolean deferred;
    public boolean enabled4;

    /** The remote host and port. */
    public String host = "";
    public int port;

    /** The transfer mode asked for (0 = let the connection choose) and the one in use. */
    public int mode;
    public int height;

    /** Seconds that a close waits for queued data, and that a read waits for data. */
    public int delay;
    public int receiveTimeout;
    public boolean recordResults;

    /** The monitor of the connection's state. */
    public final Object ipAddr = new Object();
    public boolean connected;
    public boolean bound;
    /** 1 once a subclass owns the connection's socket. */
    public int offset2;

    public ApiClient(Object owner, Object lock) {
        super(lock);
    }

    public ApiClient(Object owner, Socket socket, Object lock) {
        super(lock);
    }

    /** Whether the current connection's setting decides. */
    public boolean useDeferred() {
        return deferred;
    }

    /**
     * The server's certificate (its fingerprints), subject, issuer and check status; the event may
     * set accept[0] to accept or refuse the server.
     */
    public void notifyServerAuthentication(byte[] certificate, String subject, String issuer, String status,
            boolean[] accept) {
        fireSSLServerAuthentication(certificate, subject, issuer, status, accept);
    }

    /** The certificate event; accept[0] is left as the checks set it. */
    public void fireSSLServerAuthentication(byte[] certificate, String subject, String issuer, String status,
            boolean[] accept) {
    }

    public void fireSSLStatus(String message) {
    }

    public void recordError(int code, String description) {
    }

    public void onWarning(int code, String description) {
    }

    public void dispatchEvent(int code, String status) {
    }

    /** Told when everything queued has been sent. */
    public void flush() {
    }

    /** Data that arrived; eof marks the end of the stream. */
    public void notifyData(byte[] data, boolean eof) {
    }

    /** Data that arrived, for a subclass that writes it somewhere. */
    public void receive(int length, byte[] data) {
    }

    public void setDelay(int seconds) {
        delay = seconds;
    }

    public void setReceiveTimeout(int seconds) {
        receiveTimeout = seconds;
    }

    public void setRecordResults(boolean record) {
        recordResults = record;
    }

    /** Settles the transfer mode in height; a subclass picks one where mode leaves it open. */
    public void resolveMode() {
        height = mode;
    }

    public boolean isStarted() {
        return connected;
    }

    public void setAddress(boolean bound) {
        this.bound = bound;
    }

    /** Marks the connection closed or open; notify raises the status event. */
    public void updateConnection(boolean closed, boolean notify) {
        connected = !closed;
        if (notify) {
            dispatchEvent(closed ? 0 : 1, host);
        }
    }

    /** Sends what is queued, then closes the connection when close is set. */
    public void refresh(boolean close) {
        if (close) {
            updateConnection(true, true);
        }
    }

    /** Called when a subclass takes the connection's socket over. */
    public void takeOwnership() {
    }

    /** Sends length bytes of data from offset; with no connection this fails. */
    public void write(byte[] data, int offset, int length, int flags) throws ProtocolException {
        throw new ProtocolException(null, 301, host);
    }
}
