package app.session2;

import java.net.Socket;

import javax.net.ssl.SSLSocket;

/** A TLS connection whose handshake result goes to a listener (SslConnection.reportHandshakeResult). */
public class SslClient extends SslSocketContext {

    public HandshakeListener listener;

    public SslClient(AsyncLogWriter owner, Object lock, HandshakeListener listener) throws Exception {
        super(owner, lock);
        this.listener = listener;
    }

    /** Told once per handshake: failure is null when it succeeded. */
    public interface HandshakeListener {
        void onHandshake(ConfigException failure, Socket socket, SSLSocket sslSocket);
    }
}
