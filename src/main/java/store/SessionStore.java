package store;

import java.util.HashMap;

/**
 * Values kept for the length of one mDL reading session; cleared when the screen is cancelled.
 */
public final class SessionStore {
    private static final SessionStore INSTANCE = new SessionStore();

    public final HashMap<String, Object> values = new HashMap<>();

    public static SessionStore getInstance() {
        return INSTANCE;
    }

    public synchronized void clear() {
        values.clear();
    }
}
