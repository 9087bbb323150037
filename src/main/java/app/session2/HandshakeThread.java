/*
 * Runs the blocking SSL handshake of a connection on its own thread, then reports the outcome
 * under the connection's lock: null on success, or a ConfigException with code 13003 that carries
 * the IOException's message on failure.
 */
package app.session2;

import java.io.IOException;

import app.strings.NativeCore;

public class HandshakeThread extends Thread {
    public final SslConnection connection;
    public final boolean[] flags;

    public HandshakeThread(SslConnection connection, boolean[] flags) {
        this.connection = connection;
        this.flags = flags;
    }

    @Override
    public void run() {
        try {
            connection.sslSocket.startHandshake();
            // Both outcomes report under the same lock with the shared flags array.
            synchronized (connection.lock) {
                connection.reportHandshakeResult(null, flags);
            }
        } catch (IOException e) {
            synchronized (connection.lock) {
                ConfigException protocolError = new ConfigException(
                    null,
                    13003,
                    StringDecoder.xorDecode("", 649, 38, 55) + e.getMessage() + NativeCore.lookup(1009372112)
                );
                connection.reportHandshakeResult(protocolError, flags);
            }
        }
    }
}
