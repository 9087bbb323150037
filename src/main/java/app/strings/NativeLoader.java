/*
 * Exposes one static native method; loading the class starts the guard.
 */
package app.strings;

public class NativeLoader {
    public static native void a();

    static {
        GuardInit.initIfNeeded();
        NativeRegistry.register(NativeLoader.class, 25935);
    }
}
