package app.session2;

/** A TLS status line of a connection. */
public class SslStatusHolder extends SessionEvent {

    public String status;

    public SslStatusHolder(Object source) {
        super(source);
    }
}
