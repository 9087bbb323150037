package pendingintent;

/**
 * Told the result of a launch registered for it (a picked uri, a result code, ...).
 */
public interface ResultCallback {
    void onResult(Object result);
}
