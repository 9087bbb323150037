/*
 * Performs one-time native setup. The first call to initIfNeeded or init runs NativeCheck.init and
 * loads the app_native library, and the first init call with a non-null application passes it to
 * native c. Both steps are guarded by flags under the class lock, so repeated calls do nothing.
 */
package app.strings;

import java.util.Objects;

public class GuardInit {
    private static void loadNativeLibrary() {
        System.loadLibrary("app_native");
    }

    private static boolean needsInit = true;
    private static boolean needsRegister = true;

    private static long initTime;

    public static native void c(GuardApplication context);
    public static native boolean c();

    private static void prepare() {
        NativeCheck.init();
        loadNativeLibrary();
    }

    private static void registerContext(GuardApplication context) {
        c(context);
    }

    private static synchronized void initialize(GuardApplication context) {
        // initTime records the first initialize call and is never overwritten afterwards.
        if (initTime == 0) {
            initTime = System.currentTimeMillis();
        }

        if (needsInit) {
            needsInit = false;
            prepare();
        }

        // Registration happens once and only with a real context; initIfNeeded passes null, so it
        // never uses up this step.
        if (needsRegister && context != null) {
            needsRegister = false;
            registerContext(context);
        }
    }

    public static synchronized void initIfNeeded() {
        // After the library step this returns early, so the registration step is reached only
        // through init.
        if (!needsInit) {
            return;
        }

        initialize(null);
    }

    /** Loads the native guard once; BaseApplication calls it when its class loads. */
    public static void load() {
        initIfNeeded();
    }

    /** True until the native guard has been loaded, which App and BaseApplication wait for. */
    public static boolean needsInit() {
        return needsInit;
    }

    public static void init(GuardApplication application) {
        Objects.requireNonNull(application);
        initialize(application);
    }

    static {
        GuardInit.initIfNeeded();
        NativeRegistry.register(GuardInit.class, 27861);
    }
}
