package app.strings;

/*
 * Stand-in for the native bootstrap that a class's static start calls; the native side is not in
 * the tree. Like the other registration calls, it does nothing.
 */
public final class Bootstrap {

    private Bootstrap() {
    }

    public static void init() {
    }

    public static void start() {
    }
}
