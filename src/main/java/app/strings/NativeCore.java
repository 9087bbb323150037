package app.strings;

public class NativeCore {
    /**
     * NativeHandle uses c to open a handle, b to check it and a to release it.
     */
    public static native int c(int handle);
    public static native void a(int handle);
    public static native boolean b(int handle);

    public static native void a(Class clazz, int id);

    public static native String d(int stringId);

    public static native int e(int command);

    public static native int a(int cmd, int arg1);

    public static native int b(int cmd, int arg1);

    static {
        // The library load runs before registration.
        GuardInit.initIfNeeded();
        NativeRegistry.register(NativeCore.class, 26619);
    }
}
