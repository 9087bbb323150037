/*
 * Holds a lazily created shared DefaultLogger and builds log tags.
 */
package app.work;

import app.vpn.glue.TypedHandler;

public abstract class WorkLogger {
    public static volatile DefaultLogger instance;
    public static final Object LOCK = new Object();

    public static final class DefaultLogger extends WorkLogger {
    }

    /**
     * Creation and read both happen under LOCK, so concurrent first calls get the same instance.
     */
    public static WorkLogger getInstance() {
        WorkLogger workLogger;
        synchronized (LOCK) {
            if (instance == null) {
                instance = new DefaultLogger();
            }
            workLogger = instance;
        }
        return workLogger;
    }

    public static String tagFor(String str) {
        int length = str.length();
        StringBuilder sb = TypedHandler.newStringBuilder(23, "WM-");
        // Only the first 20 characters are appended, so a 27-character name is cut to 20; a null
        // str throws NullPointerException.
        if (length >= 20) {
            sb.append(str.substring(0, 20));
        } else {
            sb.append(str);
        }
        return sb.toString();
    }

}
