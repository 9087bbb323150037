package app.session2;

/** A failure of the secure session reported to the SDK's caller, with the code of its cause. */
public class SessionException2 extends Exception {

    /** The code of the failure that this wraps (-1 when it has none). */
    public int detail;

    public SessionException2(Throwable cause) {
        super(ProtocolException.messageOf(cause), cause);
        this.detail = ProtocolException.codeOf(cause);
    }
}
