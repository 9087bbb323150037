package app.session2;

/**
 * The SDK's client component that owns a TLS connection (the connection's errorHandler): it is
 * told of the server's certificate and of the connection's status. Its settings say whether the
 * certificate event reports the fingerprints of the whole chain: deferred for the current
 * connection, enabled4 for every connection.
 */
public class ApiClient extends AsyncLogWriter {

    public boolean deferred;
    public boolean enabled4;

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
}
