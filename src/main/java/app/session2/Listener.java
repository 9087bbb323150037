package app.session2;

/** What the session engine reports to the connection that owns it. */
public interface Listener {

    void fireDataPacketIn(byte[] data);

    void fireDataPacketOut(byte[] data);

    void fireLog(int level, String tag, String message);

    void fireSSLServerAuthentication(byte[] certificate, String host, String subject, String issuer, boolean[] accept);

    void fireSSLStatus(String status);

    void fireMessage(int code, String message);
}
