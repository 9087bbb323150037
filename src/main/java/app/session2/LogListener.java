package app.session2;

/** Receives what a certificate task finds: log lines, each certificate checked and each store entry. */
public interface LogListener {

    void fireLog(int level, String source, String message);

    /** A certificate of a chain being checked: its encoding, subject, issuer, serial and status bits. */
    void updateStatus(byte[] encoded, String subject, String issuer, String serial, int status, int option);

    /** A certificate of a store: its encoding, subject, issuer, serial and whether it has a key. */
    void cacheDnEncoding(byte[] encoded, String subject, String issuer, String serial, boolean hasKey);
}
