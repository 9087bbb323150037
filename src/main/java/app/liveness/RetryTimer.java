package app.liveness;

/**
 * A timeout flag and its arming time; it expires once more than timeoutMillis have passed since
 * lastTime.
 */
public final class RetryTimer {
    public boolean active;
    public long lastTime;
    public final long timeoutMillis = 350;
}
