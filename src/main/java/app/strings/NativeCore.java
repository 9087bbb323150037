/*
 * Java entry point to the native string table and native handle calls. Each String helper from
 * decode to formatCode returns exactly d(id), and each registration helper from register to
 * classesInit0 has an empty body, so these names differ only for callers. Loading the class starts
 * the guard through GuardInit.
 */
package app.strings;

public class NativeCore {
    /**
     * NativeHandle uses c to get a handle, b to test it and a when it closes.
     */
    public static native int c(int handle);
    public static native void a(int handle);
    public static native boolean b(int handle);

    public static native void a(Class clazz, int id);

    /**
     * Every String accessor in this class ends here, so a change to the native lookup affects all
     * of them.
     */
    public static native String d(int stringId);

    public static native int e(int command);

    public static native int a(int cmd, int arg1);

    public static native int b(int cmd, int arg1);

    // The other names that callers use for the native string table and its registration.
    public static String decode(int id) {
        return d(id);
    }

    public static String getString(int id) {
        return d(id);
    }

    public static String lookup(int id) {
        return d(id);
    }

    public static String get(int id) {
        return d(id);
    }

    public static String decodeString(int id) {
        return d(id);
    }

    public static String decrypt(int id) {
        return d(id);
    }

    public static String string(int id) {
        return d(id);
    }

    public static String resolve(int id) {
        return d(id);
    }

    public static String new_networksec(int id) {
        return d(id);
    }

    public static String str(int id) {
        return d(id);
    }

    public static String lookupString(int id) {
        return d(id);
    }

    public static String resolveConstant(int id) {
        return d(id);
    }

    public static String decodeText(int id) {
        return d(id);
    }

    public static String describe(int id) {
        return d(id);
    }

    public static String formatCode(int id) {
        return d(id);
    }

    /**
     * Ignores both arguments and returns at once, as do the other registration helpers below.
     */
    public static void register(Class<?> owner, int id) {
    }

    public static void registerClass(Class<?> owner, int id) {
    }

    public static void initClass(Class<?> owner, int id) {
    }

    public static void init(Class<?> owner, int id) {
    }

    public static void load(Class<?> owner, int id) {
    }

    public static void initFields(Class<?> owner, int id) {
    }

    public static void loadStrings(Class<?> owner, int id) {
    }

    public static void initStrings(Class<?> owner, int id) {
    }

    public static void classesInit0(Class<?> owner, int id) {
    }

    static {
        GuardInit.initIfNeeded();
        NativeRegistry.register(NativeCore.class, 26619);
    }
}
