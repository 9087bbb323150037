package auth;

/** Receives the 3-D Secure SDK's log lines, each with its level tag. */
public interface LogListener {

    void log(String msg, String tag);
}
