package app.session2;

/** A server certificate offered to a connection, and whether it is accepted. */
public class SslAuthHolder extends SessionEvent {

    public byte[] certificate;
    public String host;
    public String subject;
    public String issuer;
    public boolean accepted;

    public SslAuthHolder(Object source) {
        super(source);
    }
}
