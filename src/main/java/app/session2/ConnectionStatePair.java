package app.session2;

/** One direction of a TLS connection: its current cipher state, the null suite until keys are set. */
public class ConnectionStatePair {

    public ConnectionState state = new ConnectionState();
}
