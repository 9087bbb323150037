package app.strings;

/*
 * Stand-in for the native integrity check that GuardInit and GuardWatchdog call; the native
 * side is not in the tree. It starts nothing, reports a ready status and has no token to give.
 */
final class NativeCheck {

    private NativeCheck() {
    }

    static void init() {
    }

    static int status() {
        return 0;
    }

    static String readToken() {
        return null;
    }

    static void submitToken(String token) {
    }
}
