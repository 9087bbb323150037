package app.session2;

/** Receives a secure connection's events: the SDK's session manager. */
public interface SessionListener {

    void logEvent(SessionEvent event);
}
