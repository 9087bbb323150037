/*
 * Static helpers that print diagnostics to standard error, plus a SecurityManager subclass that
 * exposes the call stack's classes.
 */
package app.logging;

public final class Util {
    public static ClassContextSecurityManager contextSecurityManager = null;
    public static boolean contextChecked = false;

    public static final class ClassContextSecurityManager extends SecurityManager {
        /**
         * Widens the protected method to public, letting callers read the classes on the current
         * call stack.
         */
        public final Class<?>[] getClassContext() {
            return super.getClassContext();
        }
    }

    public static final void report(String str) {
        System.err.println("SLF4J: " + str);
    }

    public static final void reportException(String str, Throwable throwable) {
        System.err.println(str);
        System.err.println("Reported exception:");
        throwable.printStackTrace();
    }
}
